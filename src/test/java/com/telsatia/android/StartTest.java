/*
 * Starts the app from the launcher with no show server set up and checks, through AppHost.screens,
 * which screens it passes. A normal start reaches the gallery with the banner over it, and back on
 * the splash leaves no screen.
 */
package com.telsatia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telsatia.android.activities.GalleryActivity;
import com.telsatia.android.activities.InitialActivity;
import com.telsatia.android.activities.SplashScreenActivity;
import com.telsatia.android.core.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withNoServerTheSplashGoesOnToTheGalleryOfTheBundledSession() {
        AppHost host = new AppHost();
        host.launchApp();

        GalleryActivity gallery = host.waitFor(GalleryActivity.class, 20000);

        assertEquals("[InitialActivity, SplashScreenActivity, GalleryActivity, InternalBrowserActivity]",
                host.screens.subList(0, 4).toString());
        assertEquals(4, AppConfig.getInstance().getSession().getGallery().items.size());
        // Compares identity with the gallery found earlier, so the same instance must be on top
        // again once the banner closes.
        assertTrue(host.waitUntil(() -> host.current() == gallery, 10000));
        TextView text = gallery.findViewById(R.id.messageTV);
        assertEquals("Tonight on the show", text.getText().toString());
    }

    @Test
    public void backOnTheSplashLeavesTheApp() {
        AppHost host = new AppHost();
        host.launchApp();
        host.waitFor(SplashScreenActivity.class, 5000).onBackPressed();
        // 80 steps of 100 ms, so anything the splash had posted on a timer has had time to run.
        host.run(8000);

        assertNull(host.current());
        // The whole list is compared: no screen was started after the splash.
        assertEquals("[InitialActivity, SplashScreenActivity]", host.screens.toString());
    }
}
