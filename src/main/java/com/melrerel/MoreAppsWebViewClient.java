/*
 * Passes WebView events to MoreAppsActivity. A finished page hides the progress bar, a load error
 * swaps in the error layout, and a followed link is loaded in the same WebView.
 */
package com.melrerel;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrerel.util.AppLog;

/**
 * WebViewClient used by {@link MoreAppsActivity}.
 *
 */

class MoreAppsWebViewClient extends WebViewClient {	
	final MoreAppsActivity activity;
	
	MoreAppsWebViewClient(MoreAppsActivity activity) {
		super();
		this.activity = activity;
	}
	
    @Override
    public void onPageFinished(WebView v, String url) {
	    	super.onPageFinished(v, url);
	    	// progressBar stays null when the inflated layout lacks that view.
	    	if(activity.progressBar != null){
	    		activity.progressBar.setVisibility(View.GONE);
	    	}
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    	AppLog.debug("MoreApps error, error code:"+errorCode);
    	super.onReceivedError(view, errorCode, description, failingUrl);
    	this.activity.showErrorMessage();
    	
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    // Loading here keeps followed links inside this WebView rather than handing them to
	    // another app.
	    view.loadUrl(url);
	    return false;
    }
}
