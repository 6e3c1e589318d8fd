/*
 * Sets a newer version.number in data.json so that the splash screen shows an update prompt, then
 * declines the prompt. The test checks that the prompt stays over the splash and that the negative
 * button lets start-up carry on to the gallery and the full banner.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telsatia.android.ShowRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    private ShowRun run;

    @After public void stop() {
        run.server.stop();
    }

    @Test
    public void aNewerVersionAsksOnTheSplashAndNotNowGoesOnToTheGallery() throws Exception {
        run = new ShowRun();
        run.edit("data.json", "\"version.number\": 1.0", "\"version.number\": 1.2");
        run.start();
        SplashScreenActivity splash = run.host.waitFor(SplashScreenActivity.class, 5000);
        // The prompt can only appear once data.json has been fetched, which is why the wait is
        // long.
        assertTrue(run.host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version of the app is available.", shadowOf(dialog).getMessage().toString());
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // While the prompt is open, start-up does not move past the splash.
        assertEquals(splash, run.host.current());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run.host.step();
        // The full ordered list shows that declining skips no screen and repeats none.
        assertEquals("[InitialActivity, SetupActivity, SplashScreenActivity, GalleryActivity, InternalBrowserActivity]",
                run.host.screens.toString());
    }
}
