/*
 * Runs the app with a registered user, then moves it from the gallery to a message screen and on
 * to a status screen. It does this by putting sample statuses straight into StatusStore. It then
 * reads the hits and activity events that GoogleAnalytics.getInstance has recorded, and checks
 * each hit's fields and the order of the events.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.ShowRun;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.SocialNetwork;
import com.telsatia.android.network.StatusSamples;
import com.telsatia.android.widgets.PageByPageGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eachScreensEventsCarryTheAdvertisingIdAndStartsAndStopsAreReported() throws Exception {
        AppHost host = new AppHost();
        // The user is saved before launch, so the app starts signed in and registered.
        ShowRun.signIn(host.app, SocialNetwork.Facebook, "Ana");
        host.launchApp();
        // The banner screen comes first; the gallery is waited for only after it.
        host.waitFor(InternalBrowserActivity.class, 20000);
        GalleryActivity gallery = host.waitFor(GalleryActivity.class, 5000);

        // The status is put straight into the store instead of being fetched from a server.
        StatusStore.getInstance().update(host.app, StatusSamples.read("status-message.json"));
        ((PageByPageGallery) gallery.findViewById(R.id.gallery)).performItemClick(null, 3, 3);
        host.waitFor(StaticMessageActivity.class, 1000);
        StatusStore.getInstance().update(host.app, StatusSamples.read("status-checkin-open.json"));
        host.waitFor(DisplayStatusActivity.class, 1000);

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(host.app);
        List<String> events = new ArrayList<>();
        String adId = AdvertisingIdClient.getAdvertisingIdInfo(host.app).getId();
        for (Map<String, String> hit : analytics.getHits()) {
            // Category, action and label are joined with slashes, e.g. Template/MESSAGE/5010.
            events.add(hit.get("&ec") + "/" + hit.get("&ea") + "/" + hit.get("&el"));
            assertEquals(adId, hit.get("&adid"));
            assertEquals("1", hit.get("&ate"));
            assertEquals("UA-XXXXXXXX-X", hit.get("&tid"));
        }
        // Exactly these two hits, in this order, so a screen with no event or an extra event fails
        // the test.
        assertEquals("[Template/MESSAGE/5010, Status/CheckInOpen/6001]", events.toString());
        List<String> starts = analytics.getActivityEvents();
        String pkg = "com.telsatia.android.activities.";
        // containsAll ignores order and extra entries. DisplayStatusActivity has only a start
        // because it is still on screen, and the message shows the whole list on failure.
        assertTrue(starts.toString(), starts.containsAll(List.of("start " + pkg + "SplashScreenActivity", "stop " + pkg + "SplashScreenActivity",
                "start " + pkg + "GalleryActivity", "stop " + pkg + "GalleryActivity",
                "start " + pkg + "StaticMessageActivity", "stop " + pkg + "StaticMessageActivity",
                "start " + pkg + "DisplayStatusActivity")));
    }
}
