/*
 * Robolectric tests of the single message screen, reached either by tapping a push notification or
 * the way the inbox opens a row. A message push must load its page, mark it read, clear the
 * notification and send one open report. A push without a message must report the push open and
 * start the app. A message already read must report nothing, and a deleted one must close without
 * loading.
 */
package com.melrerel;

import static com.melrerel.SdkRun.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.melrerel.gcm.GCMIntentService;
import com.melrerel.inbox.FetchMessagesTask;
import com.melrerel.inbox.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PushServer;

@RunWith(RobolectricTestRunner.class)
public class InboxMessageTest {
    private SdkRun run;

    @After
    public void stop() {
        run.server.stop();
    }

    /** Posts the push's notification and gives the intent its tap sends. */
    private Intent tapOnPush(String... extras) {
        // The GCM service handles the push broadcast directly and posts a notification; its
        // content intent is read back without being sent.
        run.host.service(GCMIntentService.class).onHandleIntent(run.push(extras));
        return shadowOf(run.host.notifications().getAllNotifications().get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void aPushedMessageWaitsForItsRowThenLoadsItsLinkIsMarkedReadAndReportsTheOpen() throws Exception {
        run = new SdkRun().start();
        long id = run.server.addMessage("Sale", "Half price", null);
        // With these extras the tap opens InboxMessage, so the cast holds. The next test sends "p"
        // instead and gets the app.
        InboxMessage message = (InboxMessage) run.host.launch(tapOnPush("alert", "Sale", "apbcd", Long.toString(id)));

        // The notification is cleared once the message is open; the test waits for that before
        // checking the rest.
        assertTrue(run.host.waitUntil(() -> run.host.notifications().size() == 0, 10000));
        assertEquals(new PushServer.Report("ReportDeviceMessageActionOpen", SdkRun.KEY, id), run.server.reports().get(0));
        assertEquals(run.server.url() + "/message/" + id,
                shadowOf((WebView) view(message, "inbox_message_webview")).getLastLoadedUrl());
        assertTrue(MelrerelManager.getDatabaseHelper().getMessageDao().queryForId(id).isRead());
        // The message page is still the current screen after the open.
        assertTrue(message == run.host.current());
    }

    @Test
    public void aPushWithoutAMessageReportsThePushOpenAndOpensTheApp() throws Exception {
        run = new SdkRun().start();
        long id = run.server.addMessage("Tonight", "Live at eight", null);
        run.host.launch(tapOnPush("alert", "Live at eight", "p", Long.toString(id)));

        assertTrue(run.host.waitUntil(() -> !run.server.reports().isEmpty(), 5000));
        assertEquals(new PushServer.Report("ReportDevicePushOpen", SdkRun.KEY, id), run.server.reports().get(0));
        // InitialActivity, the application id MelrerelConfig sets, is the screen that follows the
        // tap.
        assertEquals("InitialActivity", run.host.screens.get(1));
    }

    @Test
    public void aMessageAlreadyReadReportsNoSecondOpenAndADeletedOneIsNotShown() throws Exception {
        run = new SdkRun().start();
        long read = run.server.addMessage("Seen", "read before", null);
        long gone = run.server.addMessage("Gone", "deleted", null);
        run.server.messages().get(1).addProperty("Deleted", true);
        // The fetch puts the messages in the local database first, so the read flag set next has a
        // row to change.
        new FetchMessagesTask().fetchMessages("Regular");
        Message seen = MelrerelManager.getDatabaseHelper().getMessageDao().queryForId(read);
        seen.setRead(true);
        MelrerelManager.getDatabaseHelper().getMessageDao().update(seen);

        InboxMessage first = open(read);
        WebView page = view(first, "inbox_message_webview");
        assertTrue(run.host.waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 5000));
        // One more second gives a report time to arrive before the test asserts that none was
        // sent.
        run.host.run(1000);
        assertTrue(run.server.reports().isEmpty());

        InboxMessage second = open(gone);
        assertTrue(run.host.waitUntil(second::isFinishing, 5000));
        assertNull(shadowOf((WebView) view(second, "inbox_message_webview")).getLastLoadedUrl());
        assertTrue(run.server.reports().isEmpty());
    }

    /** Opens a message as the inbox's tap does. */
    private InboxMessage open(long id) {
        return (InboxMessage) run.host.launch(new Intent(run.host.app, InboxMessage.class).putExtra("messageId", id).putExtra("hasMessage", true));
    }
}
