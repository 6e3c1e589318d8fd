/*
 * Walks one DisplayStatusActivity through a series of statuses and checks what each one shows,
 * given the user's stored check-in and vote. The status helper writes a sample status into
 * StatusStore and steps the host so the open screen reacts. Each call passes a higher id than the
 * one before, from 1000 up to 1004. assertScreen compares the title, the waiting container and its
 * text, the slider and both pull views in one call. The steps build on each other, so their order
 * matters: the check-in is saved before vote-closing, and the vote is cast before vote-closed.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.ShowRun;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.Dictionary;
import com.telsatia.android.model.SocialNetwork;
import com.telsatia.android.model.Status;
import com.telsatia.android.network.StatusSamples;
import com.telsatia.android.social.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayStatusRulesTest {

    private AppHost host;
    private DisplayStatusActivity screen;

    /** The sample show's status NAME, as StatusService would store it, under a newer id. */
    private void status(String name, long id) throws Exception {
        // The name picks the bundled sample: for example "vote-open" reads status-vote-open.json,
        // and its id is then overwritten before it is stored.
        Status status = StatusSamples.read("status-" + name + ".json");
        status.id = id;
        StatusStore.getInstance().update(host.app, status);
        // step() runs the main looper, so the activity has reacted to the update before the caller
        // asserts.
        host.step();
    }

    /**
     * waiting, slider and pulls are View visibility constants. A null waitingText skips the text
     * check, which is used where the container is INVISIBLE. The same pulls value is required of
     * both pull views.
     */
    private void assertScreen(String title, int waiting, String waitingText, int slider, int pulls) {
        assertEquals(title, ShowRun.text(screen, R.id.titleTV));
        assertEquals(waiting, screen.findViewById(R.id.waitingContainer).getVisibility());
        if (waitingText != null) {
            assertEquals(waitingText, ShowRun.text(screen, R.id.waitingTV));
        }
        assertEquals(slider, screen.findViewById(R.id.slideButton).getVisibility());
        assertEquals(pulls, screen.findViewById(R.id.positivePullView).getVisibility());
        assertEquals(pulls, screen.findViewById(R.id.negativePullView).getVisibility());
    }

    @Test
    public void eachVoteCodeShowsWhatTheUsersCheckInAndVoteCallFor() throws Exception {
        host = new AppHost();
        Dictionary words = ShowRun.bundledSession(host.app).getDictionary();
        // The null third argument signs in without a server uid, the same signed-in but
        // unregistered state that EnterShowTest describes.
        ShowRun.signIn(host.app, SocialNetwork.Facebook, null);
        AppPreferences preferences = new AppPreferences(host.app);
        status("checkin-closing", 1000);
        screen = (DisplayStatusActivity) host.launch(new Intent(host.app, DisplayStatusActivity.class));
        View slider = screen.findViewById(R.id.slideButton);
        View pass = screen.findViewById(R.id.positivePullView);
        View fail = screen.findViewById(R.id.negativePullView);

        // check-in closing soon: the slider blinks
        assertScreen(words.checkInInTimeTitle, View.INVISIBLE, null, View.VISIBLE, View.GONE);
        assertTrue(slider.isEnabled());
        // ShowRun.field reads the view's private myAlert flag reflectively, and this flag is how
        // the blinking is observed.
        assertEquals(true, ShowRun.field(slider, "myAlert"));

        // the vote opens without a check-in: the slider is closed and sliding it checks in nothing
        status("vote-open", 1001);
        assertScreen(words.checkInMissedTitle, View.VISIBLE, words.checkInElapsedTitle, View.VISIBLE, View.GONE);
        assertFalse(slider.isEnabled());
        // Sliding the disabled slider must leave 9001 without a check-in.
        ShowRun.slide(slider);
        assertFalse(preferences.isCheckedIn(9001));

        // checked in while the vote closes soon: both pull views, blinking
        preferences.saveCheckInId(9001);
        status("vote-closing", 1002);
        assertScreen(words.pushVoteMessage, View.INVISIBLE, null, View.GONE, View.VISIBLE);
        assertEquals(true, ShowRun.field(pass, "myAlert"));
        assertEquals(true, ShowRun.field(fail, "myAlert"));

        // a fail vote: the down arrow and the left share button
        ShowRun.pull(fail, -1);
        // pull(fail, -1) only starts the gesture, and the vote is recorded as the view is drawn.
        // So the test keeps drawing until isVoted turns true. A false getVoteValue then marks a
        // fail vote.
        assertTrue(host.drawUntil(fail, () -> preferences.isVoted(9001)));
        assertFalse(preferences.getVoteValue(9001));
        assertScreen(words.thankyouForVotingAfterVoteMessage, View.VISIBLE, words.afterVoteMessage, View.GONE, View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.arrowDown).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.arrowUp).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shareIVLeft).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.shareIVRight).getVisibility());

        // Once the vote is closed the arrow disappears, while the thank-you title and the waiting
        // container stay.
        status("vote-closed", 1003);
        assertScreen(words.thankyouForVotingCloseVoteMessage, View.VISIBLE, words.beforeResultsMessage, View.GONE, View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.arrowDown).getVisibility());

        // a template status leaves the vote screen
        status("message", 1004);
        // A message status hands over to StaticMessageActivity, and the vote screen finishes
        // itself rather than staying under it.
        host.waitFor(StaticMessageActivity.class, 2000);
        assertTrue(screen.isFinishing());
    }
}
