/*
 * Robolectric tests of the push SDK's start. Start fetches the server configuration, stores it,
 * and registers the device with its GCM token, platform and locale. It registers again only when
 * those values change. A configuration missing a field leaves the stored one untouched. The
 * default locale is restored after each test, because one test changes it.
 */
package com.melrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.android.gcm.GCMRegistrar;
import com.telsatia.android.social.MelrerelConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    private final Locale locale = Locale.getDefault();
    private SdkRun run;

    @After
    public void stop() {
        Locale.setDefault(locale);
        run.server.stop();
    }

    @Test
    public void startFetchesTheConfigurationRegistersAndALaterStartWithChangedValuesRegistersAgain() throws Exception {
        run = new SdkRun();
        run.server.configuration.addProperty("mailboxTitle", "News");
        run.start();

        SharedPreferences prefs = MelrerelManager.getSharedPreferences();
        assertEquals(1L, prefs.getLong("AppID", 0));
        assertEquals("News", MelrerelManager.getMailboxTitle());
        assertEquals("100000000001", MelrerelManager.getSenderId());
        assertTrue(MelrerelManager.isFeedbackEnabled() && MelrerelManager.isMoreAppsEnabled() && !prefs.getBoolean("RTL", true));
        assertEquals(GCMRegistrar.getRegistrationId(run.host.app), run.device().get("pt").getAsString());
        assertEquals("Android", run.device().get("platform").getAsString());
        assertEquals(Locale.getDefault().toString(), run.device().get("cl").getAsString());

        long registered = prefs.getLong("registration_values_timestamp", 0);
        Melrerel.start(run.host.app, new MelrerelConfig());
        // Waiting 1.5 seconds gives any new registration time to happen before the timestamps are
        // compared.
        run.host.run(1500);
        assertEquals("same values, no new registration", registered, prefs.getLong("registration_values_timestamp", 0));

        // A new default locale changes the cl value, so the next start must register again.
        Locale.setDefault(Locale.FRANCE);
        Melrerel.start(run.host.app, new MelrerelConfig());
        assertTrue(run.host.waitUntil(() -> "fr_FR".equals(run.device().get("cl").getAsString()), 5000));
    }

    @Test
    public void aConfigurationLackingAFieldLeavesThePreviousOneStored() throws Exception {
        run = new SdkRun();
        run.server.configuration.addProperty("mailboxTitle", "News");
        run.start();
        run.server.configuration.addProperty("mailboxTitle", "Later");
        run.server.configuration.getAsJsonObject("android").remove("projectId");

        // The incomplete configuration makes refreshServerConfiguration return false and store
        // nothing, so the new title "Later" never replaces "News".
        assertFalse(MelrerelManager.refreshServerConfiguration());
        assertEquals("News", MelrerelManager.getMailboxTitle());
        assertEquals("100000000001", MelrerelManager.getSenderId());
    }
}
