/*
 * Checks how a push becomes a posted notification. The first test sends the push as a broadcast
 * and waits for it by stepping the host. The second test hands the push straight to
 * GCMIntentService.onHandleIntent, with sound and vibration turned off in the configuration. Each
 * test builds its own SdkRun, and the After method stops that run's server.
 */
package com.melrerel.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.melrerel.InboxMessage;
import com.melrerel.MelrerelManager;
import com.melrerel.SdkRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private SdkRun run;

    @After
    public void stop() {
        run.server.stop();
    }

    @Test
    public void aPushPostsANotificationWithSoundAndVibrationWhoseTapOpensTheMessage() throws Exception {
        run = new SdkRun().start();
        // The server's message id is also the notification id, which is why the lookups below cast
        // it to int.
        long id = run.server.addMessage("Sale", "Half price", null);
        run.host.app.sendBroadcast(run.push("alert", "Half price today", "apbcd", Long.toString(id), "push_title", "Sale",
                "push_description", "Half price", "sound", "Alert.WAV"));
        // waitUntil steps the main looper until the notification appears, and it raises the 5000
        // ms to at least 30 s of real time.
        assertTrue(run.host.waitUntil(() -> run.host.notifications().getNotification((int) id) != null, 5000));

        Notification notification = run.host.notifications().getNotification((int) id);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price today", notification.extras.getString(Notification.EXTRA_TEXT));
        // The push's sound value "Alert.WAV" is expected back as the app package's raw resource
        // "alert", lowercased and without its extension.
        assertEquals("android.resource://com.telsatia.android/raw/alert", notification.sound.toString());
        // Masking with DEFAULT_VIBRATE tests only that bit, so other default flags on the
        // notification don't change the result.
        assertEquals(Notification.DEFAULT_VIBRATE, notification.defaults & Notification.DEFAULT_VIBRATE);

        // getSavedIntent returns the intent wrapped in the PendingIntent, and launch starts it as
        // a tap would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        InboxMessage message = (InboxMessage) run.host.launch(tap);
        assertEquals(id, message.getIntent().getLongExtra("messageId", 0));
        assertTrue(message.getIntent().getBooleanExtra("hasMessage", false));
    }

    @Test
    public void withSoundAndVibrationOffAndNoTitleThePushIsSilentStillAndNamedAfterTheApp() throws Exception {
        // start() is not called here, so the configuration is set before anything handles the
        // push.
        run = new SdkRun();
        MelrerelManager.setConfiguration("soundEnabled", false);
        MelrerelManager.setConfiguration("vibrateEnabled", false);
        // Calling onHandleIntent directly skips the broadcast and the stepping, so the
        // notification is already posted when the assertions run.
        run.host.service(GCMIntentService.class).onHandleIntent(run.push("alert", "Hello", "p", "not a number", "sound", "alert"));

        assertEquals(1, run.host.notifications().size());
        Notification notification = run.host.notifications().getAllNotifications().get(0);
        assertEquals("Telsatia", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNull(notification.sound);
        assertEquals(0, notification.defaults & Notification.DEFAULT_VIBRATE);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Even with an id that is not a number, the tap intent carries a nonzero messageId, and
        // hasMessage is false instead of its default.
        assertTrue(tap.getLongExtra("messageId", 0) != 0);
        assertTrue(!tap.getBooleanExtra("hasMessage", true));
    }
}
