/*
 * Makes the served data.json announce a newer, mandatory version before the app starts, then
 * checks the splash screen's update dialog. The edits must come before start(), and the server is
 * stopped after the test. The dialog hides its negative button, so the update cannot be declined.
 * Its positive button sends a store ACTION_VIEW intent out of the app, while the splash stays
 * current.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.telsatia.android.ShowRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MandatoryUpdateTest {

    private ShowRun run;

    @After public void stop() {
        run.server.stop();
    }

    @Test
    public void aMandatoryUpdateOffersOnlyUpdateWhichOpensTheStoreOutsideTheApp() throws Exception {
        run = new ShowRun();
        run.edit("data.json", "\"version.number\": 1.0", "\"version.number\": 2.0");
        run.edit("data.json", "\"version.ismandatory\": false", "\"version.ismandatory\": true");
        run.start();
        SplashScreenActivity splash = run.host.waitFor(SplashScreenActivity.class, 5000);
        // The dialog is awaited by polling for up to 20 s rather than expected right after the
        // launch.
        assertTrue(run.host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.host.run(1000);
        assertEquals(1, run.host.external.size());
        Intent store = run.host.external.get(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Exactly one external intent is recorded, and it points the store at the app's own
        // package.
        assertEquals("market://details?id=com.telsatia.android", store.getDataString());
        assertEquals(splash, run.host.current());
    }
}
