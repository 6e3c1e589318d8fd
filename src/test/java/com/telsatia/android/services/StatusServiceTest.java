/*
 * Robolectric tests of StatusService, driven through ShowRun, whose status calls set a status code
 * and an id. The first test checks that each status with a higher id brings up the activity for
 * its code, showing that code's text, and that an older id changes nothing. The second checks that
 * destroying the service ends its poll thread.
 */
package com.telsatia.android.services;

import static com.telsatia.android.ShowRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.ShowRun;
import com.telsatia.android.activities.DisplayStatusActivity;
import com.telsatia.android.activities.StaticFullPageActivity;
import com.telsatia.android.activities.StaticMessageActivity;
import com.telsatia.android.activities.StaticQuoteActivity;
import com.telsatia.android.activities.StaticStandardActivity;
import com.telsatia.android.core.StatusStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusServiceTest {

    @Test
    public void eachNewerPolledStatusTakesTheShowToTheScreenOfItsCode() throws Exception {
        ShowRun show = new ShowRun();
        show.status("message", 110);
        AppHost host = show.host;
        show.enterShow(true);

        Activity screen = host.waitFor(StaticMessageActivity.class, 5000);
        assertEquals("Welcome to the show! Stay tuned.", text(screen, R.id.messageTV));
        show.status("standard", 120);
        screen = host.waitFor(StaticStandardActivity.class, 5000);
        assertEquals("Next up: Ana Ruiz sings Skyline", text(screen, R.id.messageTV));
        show.status("fullpage", 130);
        screen = host.waitFor(StaticFullPageActivity.class, 5000);
        assertEquals("The show continues shortly", text(screen, R.id.loadingTV));
        show.status("quote", 140);
        screen = host.waitFor(StaticQuoteActivity.class, 5000);
        assertEquals("Ana Ruiz", text(screen, R.id.famousNameTV));

        // 135 is below the 140 already in force, so no screen change is expected and there is
        // nothing to waitFor; host.run(2500) lets the app run instead. Afterwards the store must
        // still hold 140, and host.current() must be the very same quote activity object, because
        // == compares identity.
        show.status("message", 135);
        host.run(2500);
        assertEquals(140, StatusStore.getInstance().getStatus().id);
        assertTrue(host.current() == screen);

        show.status("checkin-closing", 220);
        screen = host.waitFor(DisplayStatusActivity.class, 5000);
        assertEquals("Check in now to vote for this singer", text(screen, R.id.titleTV));
        assertEquals("Ana Ruiz", text(screen, R.id.contestantNameTV));
        show.server.stop();
    }

    @Test
    public void aDestroyedServicePollsNoMore() throws Exception {
        ShowRun show = new ShowRun();
        show.status("message", 110);
        StatusService service = show.pointApp().service(StatusService.class);
        // ShowRun.field reads pollThread before onDestroy, so the same thread object can still be
        // joined afterwards.
        Thread poll = (Thread) ShowRun.field(service, "pollThread");

        service.onDestroy();
        // join(5000) returns after at most five seconds either way, so isAlive is what tells an
        // ended thread from a timed-out wait.
        poll.join(5000);
        assertFalse(poll.isAlive());
        show.server.stop();
    }
}
