package com.telsatia.android.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A {@link WebViewClient} that opens links that request another app
 * with the expected intent, and updates the navigation buttons when a page finishes.
 */
class BrowserWebViewClient extends WebViewClient {

    final InternalBrowserActivity activity;

    BrowserWebViewClient(final InternalBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Any URL starting with "http", https included, stays in the WebView because this returns
        // false. Every other scheme goes to an external app.
        if (!url.startsWith("http")) {
            // Open not-http(s) links with the default application.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.activity.startActivity(intent);
                // Close this activity.
                this.activity.finish();
            } catch (ActivityNotFoundException e) {
                Log.e(InternalBrowserActivity.TAG, "Activity Not found for url" + url, e);
            }
            // Returns true even when no app handles the URL, so the WebView never loads it; the
            // activity then stays open.
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // The back and forward state is only final once the page has finished.
        this.activity.updateNavigationButtons();
    }
}
