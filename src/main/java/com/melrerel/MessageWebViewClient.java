package com.melrerel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrerel.util.AppLog;

/**
 * Implementation of {@link WebViewClient} class.
 */
class MessageWebViewClient extends WebViewClient {
    final InboxMessage message;

    MessageWebViewClient(InboxMessage message) {
        this.message = message;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (message.progressBar != null) {
            message.progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url.startsWith("market://")) {
            openExternalUrl(url);
            return true;
        } else {
            view.loadUrl(url);
        }

        return false;
    }

    // Set the error page the user sees when a problem occurred.
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {

        if (!failingUrl.startsWith("market://")) {
            AppLog.debug("InboxMessage error, error code:" + errorCode);
            super.onReceivedError(view, errorCode, description, failingUrl);
            message.showErrorMessage();
        }
    }

    private void openExternalUrl(String url) {

        try {
            // If no activity can handle the URI, startActivity throws and the error is only
            // logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            message.startActivity(intent);
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

}
