/*
 * Builds the carousel from the session held in AppConfig and rebuilds it when that session
 * changes. A change is detected either by the SessionLoadedReceiver broadcast while the activity
 * is resumed, or by comparing the stored reference on resume. showSession is the single entry
 * point: it stores the session, feeds its gallery items to the adapter and page indicator, and
 * refreshes the slider. The slider's state also follows each status delivered through
 * StatusActivity. The receiver and the header, logo and banner views are paused and resumed
 * together with the activity.
 */
package com.telsatia.android.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telsatia.android.R;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.Dictionary;
import com.telsatia.android.model.Gallery;
import com.telsatia.android.model.Session;
import com.telsatia.android.model.Status;
import com.telsatia.android.model.TerritoryData;
import com.telsatia.android.social.SessionLoadedListener;
import com.telsatia.android.social.SessionLoadedReceiver;
import com.telsatia.android.widgets.BannerView;
import com.telsatia.android.widgets.GalleryPageIndicator;
import com.telsatia.android.widgets.HeaderView;
import com.telsatia.android.widgets.LogoView;
import com.telsatia.android.widgets.PageByPageGallery;
import com.telsatia.android.widgets.SlideButton;
import com.telsatia.android.widgets.SlideListener;

/**
 * The session's gallery carousel with its slider into the show. A StatusActivity only so the slider
 * is enabled once a status arrives; a status does not route away from here, the slide does.
 */
public class GalleryActivity extends StatusActivity implements SessionLoadedListener, SlideListener {

    GalleryAdapter adapter;
    /**
     * The last session shown. It stays null until AppConfig has one, and while it is null the back
     * button finishes at once without asking.
     */
    Session session;
    GalleryPageIndicator pageIndicator;
    TextView messageView;

    private PageByPageGallery gallery;
    private SlideButton slideButton;
    private HeaderView header;
    private LogoView logo;
    private BannerView banner;
    private SessionLoadedReceiver sessionReceiver;

    private void showSession() {
        session = AppConfig.getInstance().getSession();
        // With no session yet the adapter, indicator and slider are left untouched, and the work
        // is redone when onSessionLoaded or onResume calls again.
        if(session == null) {
            return;
        }
        Gallery content = session.getGallery();
        // A session without gallery content still gets an adapter, built with null items.
        adapter = new GalleryAdapter(this, content != null ? content.items : null);
        gallery.setAdapter(adapter);
        // The indicator's page count always comes from the adapter, so the two cannot disagree.
        pageIndicator.setPageCount(adapter.getCount());
        updateSlider();
    }

    // Hidden without a slider or when it says so; slidable only when enabled and a status exists.
    private void updateSlider() {
        Gallery content = session != null ? session.getGallery() : null;
        if(content == null || content.slider == null || content.slider.hidden) {
            slideButton.setVisibility(View.GONE);
            return;
        }
        slideButton.setVisibility(View.VISIBLE);
        slideButton.setText(content.slider.text);
        // For example, a slider that is enabled but arrives before any status is shown disabled,
        // until onStatusReceived calls this method again.
        slideButton.setEnabled(content.slider.enabled && StatusStore.getInstance().getStatus() != null);
    }

    private void openFullBanner() {
        // Called only from onCreate after a non-null session has been checked. The territory data
        // itself is used without a null check.
        TerritoryData territoryData = session.getTerritoryData();
        // Picks the tablet or the phone banner by isLargeImageEnabled. A null or empty URL opens
        // no browser.
        String url = isLargeImageEnabled() ? territoryData.generalFullBannerTablet : territoryData.generalFullBannerPhone;
        if(!TextUtils.isEmpty(url)) {
            openInternalBrowser(url, territoryData.generalFullBannerTTL, false);
        }
    }

    @Override
    protected void onStatusReceived(Status status) {
        updateSlider();
    }

    @Override public void onSessionLoaded() {
        showSession();
    }

    @Override public void onSlideOn() {
        // A completed slide hands routing to the app state's login check; sliding back off does
        // nothing.
        appState.checkLoginAndRoute();
    }

    @Override public void onSlideOff() {
    }

    @Override
    public void onBackPressed() {
        // Without a session or a dictionary, back finishes at once. Otherwise a cancelable dialog
        // asks first: its positive button finishes the activity and its negative button only
        // dismisses the dialog.
        Dictionary dictionary = session != null ? session.getDictionary() : null;
        if(dictionary == null) {
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(dictionary.backButtonGalleryTitle);
        builder.setMessage(dictionary.backButtonGalleryMessage);
        builder.setPositiveButton(dictionary.backButtonGalleryConfirm, new FinishOnClickListener(this));
        builder.setNegativeButton(dictionary.backButtonGalleryCancel, null);
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        header = (HeaderView) findViewById(R.id.header);
        logo = (LogoView) findViewById(R.id.logoView);
        banner = (BannerView) findViewById(R.id.bannerView);
        pageIndicator = (GalleryPageIndicator) findViewById(R.id.pageIndicator);
        messageView = (TextView) findViewById(R.id.messageTV);
        gallery = (PageByPageGallery) findViewById(R.id.gallery);
        gallery.setOnItemClickListener(new GalleryItemClickListener(this));
        gallery.setOnItemSelectedListener(new GalleryPageSelectedListener(this));
        slideButton = (SlideButton) findViewById(R.id.slideButton);
        slideButton.setOnSlideListener(this);
        findViewById(R.id.infoButton).setOnClickListener(new GalleryInfoClickListener(this));
        // Created here but registered only in onResume and unregistered in onPause, so session
        // broadcasts arrive only while the activity is resumed.
        sessionReceiver = new SessionLoadedReceiver(this, this);
        // Runs before the banner check, which depends on the session it stores.
        showSession();
        // The full banner shows once, when the gallery opens.
        if(savedInstanceState == null && session != null) {
            openFullBanner();
        }
    }

    @Override protected void onPause() {
        super.onPause();

        sessionReceiver.unregister();
        header.pause();
        logo.pause();
        banner.onPause();
    }

    @Override protected void onResume() {
        super.onResume();

        sessionReceiver.register();
        // A session loaded while paused.
        if(session != AppConfig.getInstance().getSession()) {
            // The check compares references, so any new session object triggers a rebuild.
            showSession();
        }
        header.resume();
        logo.resume();
        banner.onResume();
    }
}
