package com.melrerel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrerel.util.AppLog;

class FeedbackWebViewClient extends WebViewClient {
	final FeedbackActivity activity;

	FeedbackWebViewClient(FeedbackActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any failure to start the viewer, such as no app handling the scheme, is logged and dropped,
	 * and the feedback page stays as it is.
	 */
	private void openExternalUrl(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		} catch (Exception e) {
			AppLog.logException(e);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.progressBar != null)
			activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (failingUrl.startsWith("market://")) {
			return;
		}

		AppLog.debug("Feedback error, error code:" + errorCode);
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.showError();
	}

	/**
	 * Returning true tells the WebView the URL was handled here. compareTo must return 0, which
	 * means an exact string match. Other URLs are loaded explicitly and false is returned.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = true;
		if (url.startsWith("market://")) {
			openExternalUrl(url);
		} else if (url.compareTo("melrerel://closeWindow") == 0) {
			activity.close(null);
		} else {
			view.loadUrl(url);
			result = false;
		}
		return result;
	}
}
