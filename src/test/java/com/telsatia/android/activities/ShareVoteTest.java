/*
 * Checks the share button the voting screen shows after a vote, for each social network. voted()
 * prepares the stored state a real vote would leave: a sign-in, plus check-in id, vote id and vote
 * value all on the same id 9001, against an open-vote status. It then opens DisplayStatusActivity
 * directly. share() detects a redraw through the analytics hits the screen sends, so a result
 * coming back to the screen shows up as exactly one extra VoteOpen event. Facebook shares through
 * a WebDialog whose outcome is preset; Twitter hands a tweet URL to the internal browser.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;
import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.ShowRun;
import com.telsatia.android.model.SocialNetwork;
import com.telsatia.android.social.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing a vote from the voting screen with the network the user signed in with. */
@RunWith(RobolectricTestRunner.class)
public class ShareVoteTest {

    /**
     * Set by voted() and read by redraws() and share(), so each test must call voted() first.
     */
    private AppHost host;
    private DisplayStatusActivity screen;

    /** Signed in with network, voted pass or fail on the open vote; returns the share button shown. */
    private ImageView voted(SocialNetwork network, boolean pass) throws Exception {
        ShowRun show = new ShowRun();
        show.status("vote-open", 230);
        host = show.pointApp();
        ShowRun.signIn(host.app, network, "1001");
        AppPreferences prefs = new AppPreferences(host.app);
        prefs.saveCheckInId(9001);
        prefs.saveVoteId(9001);
        prefs.saveVoteValue(9001, pass);
        screen = (DisplayStatusActivity) host.launch(new Intent(host.app, DisplayStatusActivity.class));
        // A pass vote shows the right share icon and a fail vote the left one.
        ImageView share = screen.findViewById(pass ? R.id.shareIVRight : R.id.shareIVLeft);
        assertEquals(View.VISIBLE, share.getVisibility());
        return share;
    }

    /** Redraws of the voting screen so far: each sends the vote-open event. */
    private long redraws() {
        // Only hits whose event action (&ea) is VoteOpen are counted; other hits the screen sends
        // do not change the count.
        return com.google.android.gms.analytics.GoogleAnalytics.getInstance(host.app).getHits().stream().filter(hit -> "VoteOpen".equals(hit.get("&ea"))).count();
    }

    /** Shares and returns whether the result reached the screen, which then draws itself again. */
    private boolean share(ImageView button, String postId, FacebookException error) {
        // Presets what the next feed dialog reports back: a post id on success, a null id for a
        // plain close, or the given exception.
        WebDialog.setTestResult(postId, error);
        long before = redraws();
        button.performClick();
        // Stepping runs the posted dialog callback before the count is taken again.
        host.step();
        // The count must rise by exactly one. A rise of zero means the result never reached the
        // screen, and a rise of two means an extra redraw.
        return redraws() == before + 1;
    }

    @Test
    public void facebookPostsTheVoteThroughTheFeedDialog() throws Exception {
        ImageView share = voted(SocialNetwork.Facebook, true);
        assertEquals(R.drawable.vote_share_btn, shadowOf(share.getDrawable()).getCreatedFromResId());

        assertEquals(true, share(share, "post-1", null));
        assertEquals("I voted pass for Ana Ruiz singing Skyline.", WebDialog.getShownParameters().getString("description"));
        assertEquals("http://www.tvshow.example/", WebDialog.getShownParameters().getString("link"));
    }

    @Test
    public void aCancelledOrFailedFacebookPostAlsoReachesTheScreen() throws Exception {
        ImageView share = voted(SocialNetwork.Facebook, false);
        assertEquals(true, share(share, null, null));
        // The same button is reused three times in a row: a close with no post id, a cancellation
        // and an error must each still bring exactly one redraw.
        assertEquals(true, share(share, null, new FacebookOperationCanceledException()));
        assertEquals(true, share(share, null, new FacebookException("network down")));
        assertEquals("I voted fail for Ana Ruiz singing Skyline.", WebDialog.getShownParameters().getString("description"));
    }

    @Test
    public void twitterOpensTheTweetPageInTheInternalBrowser() throws Exception {
        ImageView share = voted(SocialNetwork.Twitter, false);
        assertEquals(R.drawable.twitter_share, shadowOf(share.getDrawable()).getCreatedFromResId());

        share.performClick();
        InternalBrowserActivity browser = host.waitFor(InternalBrowserActivity.class, 2000);
        // The tweet text and the link travel as URL-encoded query values, so spaces become + and
        // the link's colon and slashes are percent-escaped.
        assertEquals("https://twitter.com/intent/tweet?text=I+voted+fail+for+Ana+Ruiz+singing+Skyline.&via=TheShow"
                + "&url=http%3A%2F%2Fwww.tvshow.example%2F&related=TheShow&hashtags=TheShow", browser.getIntent().getStringExtra("url"));
    }
}
