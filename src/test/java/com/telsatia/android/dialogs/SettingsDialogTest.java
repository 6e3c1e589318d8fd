package com.telsatia.android.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.melrerel.Melrerel;
import com.melrerel.MelrerelManager;
import com.melrerel.SdkRun;
import com.telsatia.android.R;
import com.telsatia.android.activities.GalleryActivity;
import com.telsatia.android.social.MelrerelConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
    private SdkRun run;

    @After
    public void stop() {
        run.server.stop();
    }

    @Test
    public void theGallerySettingsSwitchTurnsPushOffAndOnAndTheNextStartRegistersIt() throws Exception {
        run = new SdkRun().start();
        assertTrue(run.device().get("doPush").getAsBoolean());
        run.host.launchApp();
        GalleryActivity gallery = run.host.waitFor(GalleryActivity.class, 20000);

        gallery.findViewById(R.id.infoButton).performClick();
        Switch push = ShadowDialog.getLatestDialog().findViewById(R.id.switchButton);
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(MelrerelManager.isPushEnabled());
        Melrerel.start(run.host.app, new MelrerelConfig());
        assertTrue(run.host.waitUntil(() -> !run.device().get("doPush").getAsBoolean(), 5000));

        push.performClick();
        assertTrue(MelrerelManager.isPushEnabled());
        Melrerel.start(run.host.app, new MelrerelConfig());
        assertTrue(run.host.waitUntil(() -> run.device().get("doPush").getAsBoolean(), 5000));
    }
}
