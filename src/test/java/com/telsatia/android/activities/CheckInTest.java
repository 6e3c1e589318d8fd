/*
 * Drives one check-in from end to end. A ShowRun publishes the check-in-open status under id 210,
 * the user enters the show, and the test waits for DisplayStatusActivity. Sliding must record the
 * check-in locally at once, hide the slider and change the waiting text. The server's check-in
 * list fills later, on its own.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.ShowRun;
import com.telsatia.android.model.LoginResponse;
import com.telsatia.android.social.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ShowServer;

@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    @Test
    public void slidingWhileCheckInIsOpenStoresTheCheckInAndTheServerRecordsIt() throws Exception {
        ShowRun show = new ShowRun();
        show.status("checkin-open", 210);
        AppHost host = show.host;
        // enterShow(true) returns the LoginResponse whose uid the server's check-in record must
        // carry.
        LoginResponse user = show.enterShow(true);

        DisplayStatusActivity screen = host.waitFor(DisplayStatusActivity.class, 5000);
        assertEquals("Check in now to vote for this singer", ShowRun.text(screen, R.id.titleTV));
        View slider = screen.findViewById(R.id.slideButton);
        assertEquals(View.VISIBLE, slider.getVisibility());
        ShowRun.slide(slider);

        // The check-in is keyed by 9001, not by the status id 210 passed to status(), so the key
        // comes from the sample status's own data.
        assertTrue(new AppPreferences(host.app).isCheckedIn(9001));
        assertEquals(View.GONE, slider.getVisibility());
        assertEquals("You are checked in. Get ready to vote!", ShowRun.text(screen, R.id.waitingTV));
        // The server receives the check-in on a request thread, so the test polls for up to 10 s
        // instead of asserting right after the slide.
        assertTrue(host.waitUntil(() -> !show.server.checkIns().isEmpty(), 10000));
        assertEquals(new ShowServer.CheckIn(9001, user.uid), show.server.checkIns().get(0));
        show.server.stop();
    }
}
