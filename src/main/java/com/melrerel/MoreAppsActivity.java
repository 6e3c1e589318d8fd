/*
 * Shows a web page of more apps, loaded from MelrerelManager.getMoreAppsUrl() with the app id
 * appended. MoreAppsWebViewClient calls back into this activity to hide the progress bar or to
 * show the error layout through showErrorMessage. Closing, by button or Back, returns to
 * InboxActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
 */
package com.melrerel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

@SuppressLint("SetJavaScriptEnabled")
public class MoreAppsActivity extends Activity {
    WebView webView;
    ProgressBar progressBar;
    RelativeLayout errorLayout;
	
	final void showErrorMessage() {
    	progressBar.setVisibility(View.GONE);
    	webView.setVisibility(View.GONE);
    	errorLayout.setVisibility(View.VISIBLE);

    }
	
	public void close(View v) {
        Intent intent = new Intent(this, InboxActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        
        finish();
	}

    @Override
    public void onBackPressed() {
        close(null);
    }

	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		RelativeLayout layout = (RelativeLayout)this.getLayoutInflater().inflate(MelrerelManager.getResourceId("moreapps_layout"), null);
		webView = (WebView)layout.findViewById(MelrerelManager.getResourceId("moreapps_webview"));
		progressBar = (ProgressBar)layout.findViewById(MelrerelManager.getResourceId("moreapps_progress_bar"));
		errorLayout = (RelativeLayout)layout.findViewById(MelrerelManager.getResourceId("moreapps_error_message"));

		// Without the WebView, no content view is set and no page loads.
		if(webView != null) {
			webView.getSettings().setJavaScriptEnabled(true);		
			// The Long app id is appended as text, so a base ending in "id=" with app id 42 gives
			// a URL ending in "id=42".
			webView.loadUrl(MelrerelManager.getMoreAppsUrl() + MelrerelManager.getAppId());
			webView.getSettings().setAppCacheEnabled(false);
			setContentView(layout);
			webView.setWebViewClient(new MoreAppsWebViewClient(this));
		}
	}

}
