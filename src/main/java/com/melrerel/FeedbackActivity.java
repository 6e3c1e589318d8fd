/*
 * Shows the feedback web page in a WebView, keeping a progress bar up until the page finishes and
 * switching to an error panel if loading fails. FeedbackWebViewClient makes those view changes and
 * calls close to go back to the inbox. The layout and view ids are looked up by name through
 * MelrerelManager, so a lookup can come back null.
 */
package com.melrerel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

@SuppressLint("SetJavaScriptEnabled")
public class FeedbackActivity extends Activity {
	ProgressBar progressBar;
	WebView webView;
	RelativeLayout errorLayout;

	/**
	 * Hides both the spinner and the web view, so only the error panel is left;
	 * FeedbackWebViewClient calls this on load errors.
	 */
	final void showError() {
		progressBar.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		close(null);
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings a running inbox forward and closes the activities above it,
	 * instead of stacking a second inbox; v is unused, so onBackPressed can pass null.
	 */
	public void close(View v) {
		Intent intent = new Intent(this, InboxActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater layoutInflater = getLayoutInflater();
		RelativeLayout mainLayout = (RelativeLayout) layoutInflater.inflate(MelrerelManager.getResourceId("feedback_layout"), null);
		webView = (WebView) mainLayout.findViewById(MelrerelManager.getResourceId("feedback_webview"));
		progressBar = (ProgressBar) mainLayout.findViewById(MelrerelManager.getResourceId("feedback_progress_bar"));
		errorLayout = (RelativeLayout) mainLayout.findViewById(MelrerelManager.getResourceId("feedback_error_message"));
		// The content view is set only when the web view id resolved and the view was found in the
		// inflated layout.
		if (webView != null) {
			webView.getSettings().setJavaScriptEnabled(true);

			Long appId = MelrerelManager.getAppId();
			String key = MelrerelManager.getAndroidId();
			// The query has the form "?appID=<stored AppID>&key=<ANDROID_ID>"; AppID reads as 0
			// until a server configuration has been stored.
			webView.loadUrl(MelrerelManager.getFeedbackUrl() + "?appID=" + appId + "&key=" + key);

			setContentView(mainLayout);
			webView.setWebViewClient(new FeedbackWebViewClient(this));
		}
	}

}
