/*
 * Web view screen started through start(), which packs url, ttl and onTop into the intent that
 * onCreate reads back. The activity handles its own three buttons: back and forward move through
 * the WebView history, and any other click closes the screen. updateNavigationButtons enables each
 * button from the history as it stands when the method is called. A positive ttl starts a
 * BrowserTimer whose length is ttl converted from seconds to milliseconds.
 */
package com.telsatia.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telsatia.android.R;

/**
 * In-app browser with back, forward and close buttons. A positive ttl closes it after that many
 * seconds; onTop false puts the buttons under the page instead of above it.
 */
public class InternalBrowserActivity extends Activity implements View.OnClickListener {

    static final String TAG = InternalBrowserActivity.class.getSimpleName();

    private WebView webView;
    private View backButton;
    private View forwardButton;

    public static void start(Context context, String url, int ttl, boolean onTop) {
        Intent intent = new Intent(context, InternalBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("ttl", ttl);
        intent.putExtra("onTop", onTop);
        context.startActivity(intent);
    }

    /**
     * Reads canGoBack and canGoForward at call time. In onCreate it runs right after loadUrl
     * starts, before any history exists.
     */
    void updateNavigationButtons() {
        backButton.setEnabled(webView.canGoBack());
        forwardButton.setEnabled(webView.canGoForward());
    }

    @Override public void onClick(View view) {
        if(view == backButton) {
            webView.goBack();
        } else if(view == forwardButton) {
            webView.goForward();
        } else {
            finish();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_internal_browser);
        Intent intent = getIntent();
        // Only the url extra is required; without the others the browser stays open, buttons on top.
        if(!intent.getBooleanExtra("onTop", true)) {
            // Removing the bar and adding it again makes it the parent's last child, so it follows
            // the web view in layout order.
            View bar = findViewById(R.id.browserBar);
            ViewGroup root = (ViewGroup) bar.getParent();
            root.removeView(bar);
            root.addView(bar);
        }
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        forwardButton = findViewById(R.id.forwardButton);
        forwardButton.setOnClickListener(this);
        findViewById(R.id.closeButton).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript is enabled for every page loaded here, and navigation goes through
        // BrowserWebViewClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.loadUrl(intent.getStringExtra("url"));
        updateNavigationButtons();

        // The default of -1, and also 0, skip the timer. For example, a ttl of 30 gives a 30000 ms
        // timer that ticks every 1000 ms, and the long multiply keeps large values from
        // overflowing an int.
        int ttl = intent.getIntExtra("ttl", -1);
        if(ttl > 0) {
            new BrowserTimer(this, ttl * 1000L, 1000L).start();
        }
    }
}
