/*
 * Runs the app against a stub server of the push SDK and toggles push from the gallery's settings
 * dialog. Native graphics mode makes text measuring real, so the dialog's labels can be checked
 * for clipping. After each switch click the test calls start on the SDK again, then waits for the
 * stub server's device record, and after turning push off also the SDK's stored registration
 * value, to reflect the new setting.
 */
package com.telsatia.android.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Switch;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsDialogTest {
    private SdkRun run;

    @After
    public void stop() {
        run.server.stop();
    }

    @Test
    public void theGallerySettingsSwitchTurnsPushOffAndOnAndTheNextStartRegistersIt() throws Exception {
        run = new SdkRun().start();
        // The device starts out registered with push on.
        assertTrue(run.device().get("doPush").getAsBoolean());
        run.host.launchApp();
        GalleryActivity gallery = run.host.waitFor(GalleryActivity.class, 20000);

        gallery.findViewById(R.id.infoButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Stepping lets the dialog lay out, so the widths read below are not zero.
        run.host.step();
        // the dialog is as wide as its texts need: each shows whole beside its padding and switch
        for (int id : new int[] {R.id.switchButton, R.id.screenzButton, R.id.keshetButton, R.id.versionTV}) {
            TextView text = dialog.findViewById(id);
            // The room for text is the view width minus both compound paddings: a width of 300
            // with 24 on each side leaves 252 px.
            int room = text.getWidth() - text.getCompoundPaddingLeft() - text.getCompoundPaddingRight();
            float needs = text.getPaint().measureText(text.getText().toString());
            assertTrue(text.getText() + " needs " + needs + " px of " + room, needs <= room);
        }
        Switch push = dialog.findViewById(R.id.switchButton);
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(MelrerelManager.isPushEnabled());
        // Starting the SDK again is what sends the changed push flag to its server.
        Melrerel.start(run.host.app, new MelrerelConfig());
        // the SDK stores what it registered once the server has answered
        assertTrue(run.host.waitUntil(() -> !run.device().get("doPush").getAsBoolean()
                && !MelrerelManager.getSharedPreferences().getBoolean("registration_values_doPush", true), 5000));

        push.performClick();
        assertTrue(MelrerelManager.isPushEnabled());
        Melrerel.start(run.host.app, new MelrerelConfig());
        assertTrue(run.host.waitUntil(() -> run.device().get("doPush").getAsBoolean(), 5000));
    }
}
