/*
 * Two registration cases on the age gate, each with a ShowRun serving a message status and a
 * Facebook sign-in that has no server uid. The first shows that an invalid parent email in the
 * under-18 form stops with the validation alert and registers nobody. Choosing no picture then
 * registers with picApproved "0" and an empty parent email. The second stops the server first, so
 * the over-18 registration fails. It checks the alert and that no registration time is stored, and
 * that a retry replaces the failed loader and stops its request threads.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.ShowRun;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.Dictionary;
import com.telsatia.android.model.SocialNetwork;
import com.telsatia.android.social.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The age gate's choices and a registration that fails. */
@RunWith(RobolectricTestRunner.class)
public class PicApprovalTest {

    /**
     * Signs in without a server uid before launching, so the approval screen has credentials to
     * register.
     */
    private PicApprovalActivity approve(AppHost host) {
        ShowRun.signIn(host.app, SocialNetwork.Facebook, null);
        return (PicApprovalActivity) host.launch(new Intent(host.app, PicApprovalActivity.class));
    }

    @Test
    public void anInvalidParentEmailStopsThereAndNoPictureRegistersWithoutApproval() throws Exception {
        ShowRun show = new ShowRun();
        show.status("message", 110);
        AppHost host = show.pointApp();
        Dictionary dictionary = AppConfig.getInstance().getSession().getDictionary();
        PicApprovalActivity approval = approve(host);

        approval.findViewById(R.id.under18Button).performClick();
        assertEquals(View.VISIBLE, approval.findViewById(R.id.ageForm).getVisibility());
        ((EditText) approval.findViewById(R.id.parentEmailET)).setText("mum@");
        // The address has nothing after the @, so the form is rejected before any request, and the
        // server has no users afterwards.
        approval.findViewById(R.id.formNextButton).performClick();
        host.run(500);
        assertEquals(dictionary.ageFormValidationError, ShowRun.alert());
        assertSame(approval, host.current());
        assertTrue(show.server.users().isEmpty());

        // No picture skips the form and registers at once, and the user reaches the message
        // screen.
        approval.findViewById(R.id.noPicButton).performClick();
        host.waitFor(StaticMessageActivity.class, 10000);
        Map<String, String> fields = show.server.users().values().iterator().next().fields();
        assertEquals("0", fields.get("picApproved"));
        assertEquals("", fields.get("parentEmail"));
    }

    @Test
    public void aFailedRegistrationShowsTheNoConnectionMessageAndStays() throws Exception {
        ShowRun show = new ShowRun();
        show.status("message", 110);
        AppHost host = show.pointApp();
        show.server.stop();
        PicApprovalActivity approval = approve(host);

        approval.findViewById(R.id.over18Button).performClick();
        host.waitUntil(() -> ShowRun.alert() != null, 10000);

        assertEquals(AppConfig.getInstance().getSession().getDictionary().noInternetConnectionMessage, ShowRun.alert());
        assertFalse(ShowRun.loading());
        assertSame(approval, host.current());
        // -1 shows that no registration time was saved after the failure.
        assertEquals(-1, new AppPreferences(host.app).getRegistrationTime());

        // Trying again replaces the failed loader, whose request threads then stop.
        Object queue = ShowRun.field(approval.getLoaderManager().getLoader(0), "requestQueue");
        approval.findViewById(R.id.over18Button).performClick();
        assertTrue(host.waitUntil(() -> !ShowRun.loading(), 10000));
        // mDispatchers is the queue's private thread array, and each of its threads must end
        // within 5 s.
        for (Thread dispatcher : (Thread[]) ShowRun.field(queue, "mDispatchers")) {
            dispatcher.join(5000);
            assertFalse(dispatcher.isAlive());
        }
    }
}
