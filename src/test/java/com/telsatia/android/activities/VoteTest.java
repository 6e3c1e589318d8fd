/*
 * Checks a pass vote from check-in to server. A check-in id is saved before entering the show with
 * an open vote, so the vote is filed under 9001. The pass view is pulled and the screen is redrawn
 * until the vote is stored locally. The test then checks the after-vote state of the screen and
 * the vote the stub server received.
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
public class VoteTest {

    @Test
    public void pullingPassAfterTheCheckInStoresTheVoteAndTheServerRecordsIt() throws Exception {
        ShowRun show = new ShowRun();
        show.status("vote-open", 230);
        AppHost host = show.host;
        AppPreferences preferences = new AppPreferences(host.app);
        preferences.saveCheckInId(9001);
        LoginResponse user = show.enterShow(true);

        DisplayStatusActivity screen = host.waitFor(DisplayStatusActivity.class, 5000);
        assertEquals("Vote now!", ShowRun.text(screen, R.id.titleTV));
        View pass = screen.findViewById(R.id.positivePullView);
        assertEquals(View.VISIBLE, pass.getVisibility());
        ShowRun.pull(pass, 1);
        // The vote is stored locally first. The server copy comes later, which is why it gets its
        // own wait below.
        assertTrue(host.drawUntil(pass, () -> preferences.isVoted(9001)));

        assertTrue(preferences.getVoteValue(9001));
        // After a pass vote, the pull view is hidden and the up arrow and right share icon are
        // shown, while the left share icon stays hidden.
        assertEquals(View.GONE, pass.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.arrowUp).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shareIVRight).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.shareIVLeft).getVisibility());
        assertTrue(host.waitUntil(() -> !show.server.votes().isEmpty(), 10000));
        // The recorded vote holds the check-in id, the uid returned by enterShow, and true for
        // pass.
        assertEquals(new ShowServer.Vote(9001, user.uid, true), show.server.votes().get(0));
        show.server.stop();
    }
}
