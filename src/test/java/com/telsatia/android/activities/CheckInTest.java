package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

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
        show.setup(false);
        AppHost host = new AppHost();
        LoginResponse user = show.enterShow(host, true);

        DisplayStatusActivity screen = host.waitFor(DisplayStatusActivity.class, 5000);
        assertEquals("Check in now to vote for this singer", ((TextView) screen.findViewById(R.id.titleTV)).getText().toString());
        View slider = screen.findViewById(R.id.slideButton);
        assertEquals(View.VISIBLE, slider.getVisibility());
        ShowRun.slide(slider);

        assertTrue(new AppPreferences(host.app).isCheckedIn(9001));
        assertEquals(View.GONE, slider.getVisibility());
        assertEquals("You are checked in. Get ready to vote!", ((TextView) screen.findViewById(R.id.waitingTV)).getText().toString());
        assertTrue(host.waitUntil(() -> !show.server.checkIns().isEmpty(), 10000));
        assertEquals(new ShowServer.CheckIn(9001, user.uid), show.server.checkIns().get(0));
        show.server.stop();
    }
}
