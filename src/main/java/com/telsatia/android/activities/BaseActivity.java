/*
 * Common base for the app's screens: onCreate builds the Navigator and analytics tracker that
 * subclasses use and keeps the screen on. While the activity is resumed it starts and binds the
 * status service; ActivityServiceConnection stores the binder in statusBinder and turns on forced
 * polling, and onPause undoes both. It also offers dialog and text helpers, a lazily computed
 * tablet flag and a back key that can be sent to the gallery.
 */
package com.telsatia.android.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.telsatia.android.R;
import com.telsatia.android.core.Navigator;
import com.telsatia.android.dialogs.LoadingDialog;
import com.telsatia.android.services.StatusBinder;
import com.telsatia.android.services.StatusService;
import com.telsatia.android.social.AnalyticsTracker;
import com.telsatia.android.social.DeviceInfo;

public class BaseActivity extends FragmentActivity {

    protected Navigator appState;
    protected AnalyticsTracker analytics;

    /**
     * Package access lets ActivityServiceConnection set it; it is null until the service connects
     * and again after it disconnects.
     */
    StatusBinder statusBinder;
    private boolean backConfirmEnabled = false;
    /**
     * Boxed so that null can mean not yet computed.
     */
    private Boolean useLargeImage;
    private ServiceConnection statusConnection = new ActivityServiceConnection(this);
    private LoadingDialog loadingDialog;

    protected void openInternalBrowser(String url, int ttl, boolean onTop) {
        InternalBrowserActivity.start(this, url, ttl, onTop);
    }

    protected void openUrl(String url) {
        // Shorthand for the internal browser with ttl -1 and onTop true.
        openInternalBrowser(url, -1, true);
    }

    protected TextView bindText(int id, String text) {
        // id must name a TextView in the current content view; the view is returned so the caller
        // can set it up further.
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        return view;
    }

    protected void setBackConfirmEnabled(boolean enabled) {
        backConfirmEnabled = enabled;
    }

    public void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNeutralButton(R.string.ok, null);
        builder.setMessage(message);
        builder.show();
    }

    protected boolean isLargeImageEnabled() {
        if(useLargeImage == null) {
            useLargeImage = DeviceInfo.isTablet(this);
        }
        return useLargeImage;
    }

    protected void showLoading() {
        // One dialog is created on first use and then reused, so repeated calls show the same
        // instance.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        // Does nothing if showLoading was never called or the dialog is already gone.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override public void onBackPressed() {
        // Subclasses that enable the flag send back to the gallery instead of finishing.
        if(backConfirmEnabled) {
            appState.returnToGallery();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate before touching appState or analytics, which stay
        // null until here.
        appState = new Navigator(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        analytics = new AnalyticsTracker();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(statusBinder != null) {
            statusBinder.disableForcedPolling();
        }
        // onResume always binds, whether or not the service has connected yet.
        unbindService(statusConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent serviceIntent = new Intent(this, StatusService.class);
        // Starting the service as well as binding it keeps it running after onPause unbinds.
        startService(serviceIntent);
        bindService(serviceIntent, statusConnection, BIND_AUTO_CREATE);
        AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
    }

    @Override protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
