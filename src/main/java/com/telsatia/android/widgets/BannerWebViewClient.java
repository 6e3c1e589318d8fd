/*
 * WebView client for a BannerView that switches the banner to software layer rendering once a page
 * finishes loading. After a touch is flagged on the banner, it hands the next navigation to the
 * banner's openUrl instead of the WebView.
 */
package com.telsatia.android.widgets;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BannerWebViewClient extends WebViewClient {
    final BannerView banner;

    BannerWebViewClient(BannerView bv) {
	banner = bv;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    banner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	boolean result;
	// The flag is cleared first, so only one navigation per touch is redirected; other navigations
	// get default handling.
	if (banner.touched) {
	    banner.touched = false;
	    banner.openUrl(url);
	    result = true;
	} else {
	    result = super.shouldOverrideUrlLoading(view, url);
	}
	return result;
    }
}
