package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.telsatia.android.R;
import com.telsatia.android.social.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.ShowServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

    /** Drags the slider's thumb from its left end to the right end. */
    static void slide(View slider) {
        long t = SystemClock.uptimeMillis();
        float x = slider.getPaddingLeft() + 5, y = slider.getHeight() / 2f, end = slider.getWidth();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + 50, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, end, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, end, y, 0));
    }

    @Test
    public void signedInWithFacebookAndOver18TheUserIsRegisteredAndRoutedByTheStatus() throws Exception {
        ShowFixture show = new ShowFixture("message");
        slide(show.openGallery().findViewById(R.id.slideButton));
        LoginActivity login = show.host.waitFor(LoginActivity.class, 5000);
        Session.setTestProfile(new GraphUser("fb-77", "Ann Lee"));

        login.findViewById(R.id.facebookButton).performClick();
        PicApprovalActivity approval = show.host.waitFor(PicApprovalActivity.class, 5000);
        approval.findViewById(R.id.over18Button).performClick();
        show.host.waitFor(StaticMessageActivity.class, 10000);

        List<ShowServer.User> users = List.copyOf(show.server.users().values());
        assertEquals(1, users.size());
        ShowServer.User user = users.get(0);
        assertEquals("Facebook", user.fields().get("socialNetwork"));
        assertEquals("fb-77", user.fields().get("socialId"));
        assertEquals("Ann Lee", user.fields().get("name"));
        assertEquals("1", user.fields().get("picApproved"));
        AppPreferences prefs = new AppPreferences(show.host.app);
        assertEquals(user.uid(), prefs.getLoginCredentials().getUserName());
        assertEquals(user.authToken(), prefs.getLoginResponse().authToken);
        assertEquals(1700000000L, prefs.getRegistrationTime());
    }
}
