/*
 * Walks one signed-in session through the message, standard, full-page and quote template screens.
 * The first two templates are entered through the gallery. The later two arrive while a template
 * is open, so the app must swap screens on its own. assertFrame checks the chrome every template
 * shares, and back() checks that leaving a template returns to the gallery. The status helper
 * waits for StatusStore to hold the new id, so no step runs against the previous status.
 */
package com.telsatia.android.activities;

import static com.telsatia.android.ShowRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.telsatia.android.R;
import com.telsatia.android.ShowRun;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.SocialNetwork;
import com.telsatia.android.widgets.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateScreensTest {

    private ShowRun run;

    @After public void stop() {
        run.server.stop();
    }

    /** Sets the show's status, polled every second, and waits until the app has it. */
    private void status(String name, long id) throws Exception {
        run.status(name, id);
        // The null check covers the time before the first status arrives; the id comparison waits
        // for this particular status rather than any status.
        assertTrue(run.host.waitUntil(() -> StatusStore.getInstance().getStatus() != null
                && StatusStore.getInstance().getStatus().id == id, 20000));
    }

    private void assertFrame(Activity screen, String url) {
        assertEquals(url + "/images/header-small.png", ((NetworkImageView) screen.findViewById(R.id.header)).getImageURL());
        BannerView banner = screen.findViewById(R.id.bannerView);
        assertEquals(url + "/pages/banner.html", shadowOf(banner).getLastLoadedUrl());
        // Some template layouts have no logoView, so findViewById returns null and the sponsor
        // check is skipped.
        if (screen.findViewById(R.id.logoView) != null) {
            assertEquals(url + "/images/sponsor-small.png", ((NetworkImageView) screen.findViewById(R.id.logoView)).getImageURL());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.waitingContainer).getVisibility());
        assertEquals("The show continues shortly", text(screen, R.id.loadingTV));
    }

    private boolean imageLoaded(Activity screen, int id) {
        // The id names a container; the image is looked up inside it, and a non-null drawable
        // means the network image has been set.
        return run.host.waitUntil(() -> ((ImageView) screen.findViewById(id).findViewById(R.id.customNetworImage)).getDrawable() != null, 5000);
    }

    private void back(Activity screen) {
        screen.onBackPressed();
        run.host.step();
        assertTrue(screen.isFinishing());
        // The second-to-last entry in the screen record is the one the finishing template returns
        // to, and it must be the gallery.
        assertEquals("GalleryActivity", run.host.screens.get(run.host.screens.size() - 2));
    }

    @Test
    public void eachTemplateShowsItsFrameWithHeaderLogoAndBannerAndBackReturnsToTheGallery() throws Exception {
        run = new ShowRun();
        ShowRun.signIn(run.host.app, SocialNetwork.Facebook, "Ana");
        run.status("message", 110);
        run.start();
        String url = run.server.url();

        // Waits both for a status and for the internal browser to have opened at start-up before
        // entering through the gallery.
        assertTrue(run.host.waitUntil(() -> StatusStore.getInstance().getStatus() != null
                && run.host.screens.contains("InternalBrowserActivity"), 20000));
        Activity message = run.enterThroughGallery();
        assertEquals(StaticMessageActivity.class, message.getClass());
        assertFrame(message, url);
        assertEquals("Welcome to the show! Stay tuned.", text(message, R.id.messageTV));
        // the banner's own loads stay in it; a tapped link goes outside the app
        BannerView banner = message.findViewById(R.id.bannerView);
        // Before any touch, the banner's own page load returns false, so the load stays inside the
        // WebView.
        assertFalse(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, url + "/pages/banner.html"));
        // An ACTION_UP at (5,5) counts as a user tap. After it, the next load is overridden (true)
        // and sent outside the app instead.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, url + "/pages/about.html"));
        run.host.step();
        // host.external records intents sent outside the app; the first one carries the tapped
        // page.
        assertEquals(url + "/pages/about.html", run.host.external.get(0).getDataString());
        back(message);

        status("standard", 120);
        Activity standard = run.enterThroughGallery();
        assertEquals(StaticStandardActivity.class, standard.getClass());
        assertFrame(standard, url);
        assertEquals("Next up: Ana Ruiz sings Skyline", text(standard, R.id.messageTV));
        assertTrue(imageLoaded(standard, R.id.image));

        // the show moves on while a template is on screen
        status("fullpage", 130);
        // There is no gallery step here: the status change alone must replace the standard screen
        // with the full-page one.
        Activity fullPage = run.host.waitFor(StaticFullPageActivity.class, 2000);
        assertEquals(StaticFullPageActivity.class, fullPage.getClass());
        assertFrame(fullPage, url);
        assertEquals(url + "/images/media-402-medium.png", ((NetworkImageView) fullPage.findViewById(R.id.fullPageIV)).getImageURL());

        status("quote", 140);
        Activity quote = run.host.waitFor(StaticQuoteActivity.class, 2000);
        assertEquals(StaticQuoteActivity.class, quote.getClass());
        assertFrame(quote, url);
        assertEquals("\"Every song is a story.\"", text(quote, R.id.quoteTV));
        assertEquals("Ana Ruiz", text(quote, R.id.famousNameTV));
        assertTrue(imageLoaded(quote, R.id.famousIV));

        // Back from a template that arrived by a status change must still lead to the gallery.
        back(quote);
    }
}
