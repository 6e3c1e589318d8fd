/*
 * Checks the internal browser opened from the gallery's third item. Its back and forward buttons
 * must track the WebView history, it must stay open without a time to live, and a non-web link
 * must go to another app and close the browser. Robolectric's WebView loads no pages, so follow()
 * plays the engine. It offers the URL to the activity's WebViewClient and, if the client keeps it,
 * adds a history entry and reports the page finished, which is when the buttons update.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.widgets.PageByPageGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InternalBrowserTest {

    /** Plays the WebView engine: a link in the page goes to the client, and a page it keeps loads and finishes. */
    static void follow(WebView web, String url) {
        // This is the client the activity installed. When shouldOverrideUrlLoading returns true,
        // the activity has handled the URL itself and nothing enters the history.
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (!client.shouldOverrideUrlLoading(web, url)) {
            shadowOf(web).pushEntryToHistory(url);
            client.onPageFinished(web, url);
        }
    }

    @Test
    public void buttonsFollowThePageHistoryAndAnotherSchemeLeavesForAnotherApp() {
        AppHost host = new AppHost();
        host.launchApp();
        host.waitFor(InternalBrowserActivity.class, 20000);
        GalleryActivity gallery = host.waitFor(GalleryActivity.class, 5000);

        ((PageByPageGallery) gallery.findViewById(R.id.gallery)).performItemClick(null, 2, 2);
        host.step();
        InternalBrowserActivity browser = (InternalBrowserActivity) host.current();
        WebView web = browser.findViewById(R.id.webView);
        View back = browser.findViewById(R.id.backButton);
        View forward = browser.findViewById(R.id.forwardButton);
        assertEquals("http://www.tvshow.example/", shadowOf(web).getLastLoadedUrl());
        // Following the start URL once puts it into the history. With a single entry, neither
        // button may be enabled.
        follow(web, "http://www.tvshow.example/");
        assertFalse(back.isEnabled());
        assertFalse(forward.isEnabled());

        follow(web, "http://www.tvshow.example/news");
        assertTrue(back.isEnabled());
        assertFalse(forward.isEnabled());

        back.performClick();
        // A click moves the shadow's history, but no page finishes by itself. So the finish is
        // reported for the current URL to refresh the buttons.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertEquals("http://www.tvshow.example/", web.getUrl());
        assertFalse(back.isEnabled());
        assertTrue(forward.isEnabled());

        forward.performClick();
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertEquals("http://www.tvshow.example/news", web.getUrl());
        assertTrue(back.isEnabled());
        assertFalse(forward.isEnabled());

        // opened with no time to live, it stays
        host.run(6000);
        assertEquals(browser, host.current());

        // The client overrides mailto. It is sent as an ACTION_VIEW intent, recorded in
        // host.external, and the browser finishes, leaving the gallery current.
        follow(web, "mailto:show@tvshow.example");
        host.step();
        assertEquals("mailto:show@tvshow.example", host.external.get(0).getDataString());
        assertEquals(Intent.ACTION_VIEW, host.external.get(0).getAction());
        assertEquals(gallery, host.current());
    }
}
