/*
 * Runs the app under the large screen qualifier, which makes it pick the tablet entries of the
 * territory data. Before start, the two tablet banner URLs in data.json are pointed at pages no
 * other entry uses, so the checks pass only if the tablet entries were read. The full banner opens
 * first in the internal browser. Closing it reveals the gallery, with the big header and sponsor
 * images and the rewritten tablet banner.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.android.volley.toolbox.NetworkImageView;
import com.telsatia.android.R;
import com.telsatia.android.ShowRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large")
public class TabletTest {

    private ShowRun run;

    /**
     * The After hook runs even when the test fails, so the stub server is stopped either way.
     */
    @After public void stop() {
        run.server.stop();
    }

    @Test
    public void aTabletTakesTheTerritorysTabletBannersAndBigLogos() throws Exception {
        run = new ShowRun();
        // The edits are made before start so that the first fetch of data.json already carries
        // them.
        run.edit("data.json", "\"general.Banner.Tablet\": \"${base}/pages/banner.html", "\"general.Banner.Tablet\": \"${base}/pages/about.html");
        run.edit("data.json", "\"general.fullBanner.Tablet\": \"${base}/pages/fullbanner.html", "\"general.fullBanner.Tablet\": \"${base}/pages/terms.html");
        run.start();
        String url = run.server.url();

        InternalBrowserActivity fullBanner = run.host.waitFor(InternalBrowserActivity.class, 20000);
        assertEquals(url + "/pages/terms.html", fullBanner.getIntent().getStringExtra("url"));
        fullBanner.findViewById(R.id.closeButton).performClick();
        // Stepping after the close lets the gallery underneath become the current screen.
        run.host.step();
        GalleryActivity gallery = (GalleryActivity) run.host.current();
        assertEquals(url + "/images/header-big.png", ((NetworkImageView) gallery.findViewById(R.id.header)).getImageURL());
        assertEquals(url + "/images/sponsor-big.png", ((NetworkImageView) gallery.findViewById(R.id.logoView)).getImageURL());
        assertEquals(url + "/pages/about.html", shadowOf((WebView) gallery.findViewById(R.id.bannerView)).getLastLoadedUrl());
    }
}
