/*
 * Runs the Facebook path from the gallery slider through LoginActivity and the over-18 choice on
 * PicApprovalActivity. It ends on StaticMessageActivity because the published status is a message.
 * It then reads the single user the stub server registered, checks the posted fields, and checks
 * that the preferences hold that user's uid, auth token and registration time.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.telsatia.android.R;
import com.telsatia.android.ShowRun;
import com.telsatia.android.social.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.ShowServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

    @Test
    public void signedInWithFacebookAndOver18TheUserIsRegisteredAndRoutedByTheStatus() throws Exception {
        ShowRun show = new ShowRun();
        show.status("message", 110);
        ShowRun.slide(show.openGallery().findViewById(R.id.slideButton));
        LoginActivity login = show.host.waitFor(LoginActivity.class, 5000);
        // The test profile is set before the Facebook button is clicked, so the profile fetch it
        // starts returns this user.
        Session.setTestProfile(new GraphUser("fb-77", "Ann Lee"));

        login.findViewById(R.id.facebookButton).performClick();
        PicApprovalActivity approval = show.host.waitFor(PicApprovalActivity.class, 5000);
        approval.findViewById(R.id.over18Button).performClick();
        show.host.waitFor(StaticMessageActivity.class, 10000);

        // copyOf makes the map's values indexable, and a size of exactly one shows a single
        // registration.
        List<ShowServer.User> users = List.copyOf(show.server.users().values());
        assertEquals(1, users.size());
        ShowServer.User user = users.get(0);
        assertEquals("Facebook", user.fields().get("socialNetwork"));
        assertEquals("fb-77", user.fields().get("socialId"));
        assertEquals("Ann Lee", user.fields().get("name"));
        // The over-18 choice is posted as picApproved "1"; PicApprovalTest shows "0" for the
        // no-picture choice.
        assertEquals("1", user.fields().get("picApproved"));
        AppPreferences prefs = new AppPreferences(show.host.app);
        assertEquals(user.uid(), prefs.getLoginCredentials().getUserName());
        assertEquals(user.authToken(), prefs.getLoginResponse().authToken);
        assertEquals(1700000000L, prefs.getRegistrationTime());
    }
}
