/*
 * Shows a territory banner page in a transparent WebView with JavaScript on and no scroll bars.
 * The banner URL comes from the current session's territory data, using the tablet or phone
 * variant. If no session exists yet, loading waits for onSessionLoaded, which the
 * SessionLoadedReceiver delivers while it is registered. The host must call onResume and onPause,
 * which register and unregister that receiver.
 */
package com.telsatia.android.widgets;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.telsatia.android.R;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.Session;
import com.telsatia.android.model.TerritoryData;
import com.telsatia.android.social.DeviceInfo;
import com.telsatia.android.social.SessionLoadedListener;
import com.telsatia.android.social.SessionLoadedReceiver;

public class BannerView extends WebView implements View.OnTouchListener, SessionLoadedListener {

	private SessionLoadedReceiver sessionReceiver;
	/**
	 * Last URL passed to loadUrl. It is compared case-insensitively, so a repeated session load or
	 * resume does not reload the same page.
	 */
	private String bannerUrl;
	/**
	 * Set to true on the first finger lift and never cleared in this class.
	 */
	boolean touched = false;

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs, R.style.BannerView);
		initWebView(context);
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, R.style.BannerView);
		initWebView(context);
	}

	private void initWebView(Context context) {
		// In the layout editor nothing is set up, so sessionReceiver stays null there.
		if(isInEditMode()) {
			return;
		}
		sessionReceiver = new SessionLoadedReceiver(context, this);
		
		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		setBackgroundColor(Color.TRANSPARENT);
		setWebViewClient(new BannerWebViewClient(this));

		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);

		setOnTouchListener(this);
	}

	private void loadBanner() {
		Session session = AppConfig.getInstance().getSession();
		if(session == null) {
			return; // Session not yet available. Will be called by onSessionLoaded
		}
	
		TerritoryData territoryData = session.getTerritoryData();
	
		// DeviceInfo.isTablet chooses between the tablet and phone banner fields of the territory
		// data.
		String url = DeviceInfo.isTablet(getContext()) ? territoryData.generalBannerTablet : territoryData.generalBannerPhone;
	
		// bannerUrl is null before the first load, so that load always happens; after that, only a
		// changed URL triggers a reload.
		if(bannerUrl == null || !bannerUrl.equalsIgnoreCase(url)) {
			bannerUrl = url;
			loadUrl(bannerUrl);
		}
	}

	/**
	 * Hands the URL to whatever activity handles ACTION_VIEW for it. If none does, a long toast
	 * reports this and the ActivityNotFoundException goes no further.
	 */
	void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getContext(), R.string.no_activity_found_for_action, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onSessionLoaded() {
		loadBanner();
	}

	@Override
	public void onPause() {
		super.onPause();
		sessionReceiver.unregister();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Registering before loadBanner means a session that arrives after the null check still
		// reaches onSessionLoaded.
		sessionReceiver.register();
		loadBanner();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if(event.getAction() == MotionEvent.ACTION_UP) {
			touched  = true;
		}
		// Returning false leaves the event unconsumed, so the WebView still handles taps and
		// clicks normally.
		return false;
	}

}
