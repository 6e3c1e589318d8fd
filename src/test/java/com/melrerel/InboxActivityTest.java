/*
 * Robolectric tests of the push SDK's inbox screen, each on a new SdkRun whose PushServer is
 * stopped after the test. They drive the screen through views found by resource name. They cover
 * the title and empty state, and a refresh that lists only live messages, newest first. They also
 * cover deleting a row after a long press, opening a message along with its open report, and the
 * feedback and more apps pages that close back to the inbox.
 */
package com.melrerel;

import static com.melrerel.SdkRun.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PushServer;

@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {
    /**
     * Set by each test, so stop can shut down that test's server.
     */
    private SdkRun run;

    @After
    public void stop() {
        run.server.stop();
    }

    private InboxActivity openInbox() {
        return (InboxActivity) run.host.launch(new Intent(run.host.app, InboxActivity.class));
    }

    @Test
    public void theInboxListsRefreshesDeletesAndOpensMessages() throws Exception {
        run = new SdkRun();
        run.server.configuration.addProperty("mailboxTitle", "News");
        run.start();
        InboxActivity inbox = openInbox();
        ListView list = view(inbox, "inbox_list");
        assertEquals("News", ((TextView) view(inbox, "inbox_title")).getText().toString());
        // The server has no messages yet, so the first fetch must leave the empty view showing.
        assertTrue(run.host.waitUntil(() -> view(inbox, "empty_inbox").getVisibility() == View.VISIBLE, 5000));
        run.host.run(500); // the inbox's own fetches are done

        run.server.addMessage("First", "one", null);
        run.server.addMessage("Gone", "deleted", null);
        // Index 1 is "Gone", the second message added. Marking it Deleted, and giving "Old" a past
        // expiration next, keeps both out of the list.
        run.server.messages().get(1).addProperty("Deleted", true);
        run.server.addMessage("Old", "expired", null);
        run.server.messages().get(2).addProperty("Expiration", "2000-01-01T00:00:00");
        run.server.addMessage("Second", "two", null);
        MelrerelManager.setConfiguration("lastUpdate", 0L); // as if ten seconds had passed since the inbox's fetch
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make a tap on the list, and the test
        // expects the tap to bring in the new messages.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Three rows for two live messages: a first row sits at index 0, so "Second" is at 1 and
        // "First" at 2.
        assertTrue(run.host.waitUntil(() -> list.getCount() == 3 && list.getChildCount() == 3, 5000));

        assertEquals(View.GONE, view(inbox, "empty_inbox").getVisibility());
        TextView newest = view(list.getChildAt(1), "inbox_message_title");
        assertEquals("Second", newest.getText().toString());
        assertEquals(Typeface.BOLD, newest.getTypeface().getStyle());
        assertEquals("First", ((TextView) view(list.getChildAt(2), "inbox_message_title")).getText().toString());

        View row = list.getChildAt(1);
        // The long click listener is called directly, and that call must show the row's delete
        // button.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, list.getItemIdAtPosition(1));
        View delete = view(row, "delete_button");
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertTrue(run.host.waitUntil(() -> list.getCount() == 2 && list.getChildCount() == 2, 5000));
        assertEquals("First", ((TextView) view(list.getChildAt(1), "inbox_message_title")).getText().toString());

        // Opening "First" must report id 1 and load /message/1; it was the first message the
        // server stored.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        InboxMessage message = run.host.waitFor(InboxMessage.class, 3000);
        // The open report is sent in the background, so the test polls for up to ten seconds.
        assertTrue(run.host.waitUntil(() -> !run.server.reports().isEmpty(), 10000));
        assertEquals(new PushServer.Report("ReportDeviceMessageActionOpen", SdkRun.KEY, 1), run.server.reports().get(0));
        assertEquals(run.server.url() + "/message/1",
                shadowOf((WebView) view(message, "inbox_message_webview")).getLastLoadedUrl());
    }

    /** The page finished and asked for the inbox with CLEAR_TOP, which brings the inbox below it forward. */
    private void backToInbox(InboxActivity inbox, Activity page) {
        Intent back = shadowOf(run.host.app).getNextStartedActivity();
        assertTrue(page.isFinishing());
        assertEquals(InboxActivity.class.getName(), back.getComponent().getClassName());
        // Masking the flags keeps the check true whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        run.host.step();
        assertSame(inbox, run.host.current());
    }

    @Test
    public void feedbackAndMoreAppsOpenTheirPagesAndCloseBackToTheInbox() throws Exception {
        run = new SdkRun().start();
        InboxActivity inbox = openInbox();
        assertEquals(View.VISIBLE, view(inbox, "inbox_buttons").getVisibility());

        view(inbox, "feedback_button").performClick();
        FeedbackActivity feedback = run.host.waitFor(FeedbackActivity.class, 2000);
        WebView page = view(feedback, "feedback_webview");
        // The page URL carries the app id from the server's configuration and the device's KEY.
        assertEquals(run.server.url() + "/AppBoxWebClient/feedback/feedback.aspx?appID=1&key=" + SdkRun.KEY,
                shadowOf(page).getLastLoadedUrl());
        // Hands the client the SDK's close address as if the page had navigated to it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "melrerel://closeWindow");
        backToInbox(inbox, feedback);

        view(inbox, "moreapps_button").performClick();
        MoreAppsActivity moreApps = run.host.waitFor(MoreAppsActivity.class, 2000);
        assertEquals(run.server.url() + "/MoreApps/1", shadowOf((WebView) view(moreApps, "moreapps_webview")).getLastLoadedUrl());
        // Back on the more apps page must close it the same way the feedback page's close link
        // does.
        moreApps.onBackPressed();
        backToInbox(inbox, moreApps);
    }

    @Test
    public void withFeedbackAndMoreAppsDisabledTheirButtonsAreHidden() throws Exception {
        run = new SdkRun();
        // Both flags are set before start, which fetches the configuration.
        run.server.configuration.addProperty("feedbackEnabled", false);
        run.server.configuration.addProperty("moreAppsEnabled", false);
        run.start();
        InboxActivity inbox = openInbox();

        assertEquals(View.GONE, view(inbox, "inbox_buttons").getVisibility());
        assertEquals(View.GONE, view(inbox, "feedback_button").getVisibility());
        assertEquals(View.GONE, view(inbox, "moreapps_button").getVisibility());
    }
}
