/*
 * Holds the splash screen until three things are true: the timer flag is set, the activity is in
 * the foreground and a session is available. Only then does it check for an app update, and it
 * either shows the update dialog or opens the gallery and closes. The session arrives through a
 * SessionLoadedReceiver that is registered only while the activity is resumed, or it is found
 * already in AppConfig on resume. Every path ends in the synchronized proceedIfReady, so whichever
 * event comes last triggers the move.
 */
package com.telsatia.android.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.telsatia.android.R;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.Session;
import com.telsatia.android.model.Version;
import com.telsatia.android.social.DeviceInfo;
import com.telsatia.android.social.SessionLoadedListener;
import com.telsatia.android.social.SessionLoadedReceiver;
import com.telsatia.android.social.VersionUtils;

public class SplashScreenActivity extends BaseActivity implements SessionLoadedListener {

    private static final String TAG = SplashScreenActivity.class.getSimpleName();

    private CountDownTimer splashTimer;
    /**
     * Nothing in this class sets it; it has package access, and proceedIfReady waits for it to
     * become true.
     */
    boolean isReady = false;
    private boolean isResumed;

    private SessionLoadedReceiver sessionReceiver;
    private boolean isSessionLoaded = false;
    private AlertDialog updateDialog;

    /**
     * Returns true when an update dialog is on screen, whether new or already open, which tells
     * proceedIfReady to stay on the splash. It returns false for a null version or when the
     * offered version is not newer. Example: a number of 2.1f becomes "2.1"; against an installed
     * "2.0", a positive compareVersions result shows the dialog.
     */
    private boolean showUpdateDialog(Version version) {
        boolean isUpdateAvailable = false;
        if(version == null) {
            return isUpdateAvailable;
        }
        String newVersion = Float.toString(version.number);
        String currentVersionName = DeviceInfo.getVersionName(this);
        if(VersionUtils.compareVersions(newVersion, currentVersionName) > 0) {
            // A resume while the dialog still shows keeps that one.
            if(updateDialog != null && updateDialog.isShowing()) {
                return true;
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setPositiveButton(version.positiveText, new UpdateClickListener(this, version));
            // A mandatory update gets no negative button, so the update action is the only button
            // offered.
            if(!version.isMandatory) {
                alertDialog.setNegativeButton(version.negativeText, new SplashContinueListener(this));
            }
            alertDialog.setMessage(version.alertText);
            // show returns the dialog, which is kept so that a later call can see it is still
            // open.
            updateDialog = alertDialog.show();
            isUpdateAvailable = true;
        }
        return isUpdateAvailable;
    }

    /**
     * Opens the url in whatever app handles VIEW, in its own task because of NEW_TASK. If no such
     * app exists, it logs the error and shows a long toast instead of throwing.
     */
    final void openExternalUrl(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No activity found for action VIEW", e);
            Toast.makeText(this, R.string.no_activity_found_for_action, Toast.LENGTH_LONG).show();
        }
    }

    // Moves on only once the timer has run out, the activity is resumed and the session is loaded.
    final synchronized void proceedIfReady() {
        if (isReady && isResumed && isSessionLoaded) {
            Session session = AppConfig.getInstance().getSession();
            // Without territory data there is no version to check, so the splash stays until a
            // later resume or session load calls this again.
            if(session == null || session.getTerritoryData() == null) {
                return;
            }
            if( showUpdateDialog(session.getTerritoryData().version)) {
                return;
            }
            appState.openGalleryAndClose();
        }
    }

    @Override public void onSessionLoaded() {
        // Called when the receiver reports a loaded session.
        isSessionLoaded = true;
        proceedIfReady();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);
        sessionReceiver = new SessionLoadedReceiver(this, this);
        // Both arguments are 5000 ms, the total time and the tick interval, so the timer covers
        // five seconds with a single interval.
        splashTimer = new SplashTimer(this, 5000L, 5000L);
        splashTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(sessionReceiver != null) {
            sessionReceiver.unregister();
        }
        // Clearing this stops proceedIfReady from navigating while the activity is in the
        // background.
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A session that loaded before registration sent its broadcast unseen, so AppConfig is
        // checked directly.
        sessionReceiver.register();
        if(AppConfig.getInstance().getSession() != null) {
            isSessionLoaded = true;
        }
        isResumed = true;

        proceedIfReady();
    }
}
