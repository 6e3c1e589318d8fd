/*
 * Handles back presses in the message WebView: each press steps back through the page history, and
 * when no history is left it finishes the message screen.
 */
package com.melrerel;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

class BackKeyListener implements View.OnKeyListener {
    final InboxMessage message;

    BackKeyListener(InboxMessage message) {
        this.message = message;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        WebView webView = (WebView) v;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        message.finish();
                    }
                    // Back key-down is consumed on both branches; other keys and key-up events
                    // return false.
                    return true;
            }
        }

        return false;
    }
}
