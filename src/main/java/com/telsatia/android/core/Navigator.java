/*
 * Turns deep links, saved login state and the server's current status into screen changes, and
 * writes the endpoint configuration that the network requests read. Each instance wraps one
 * Activity and an AppPreferences built from it. Most public routes start the next activity and
 * then finish the wrapped one, so it leaves the back stack. Configuration always goes through
 * applyConfig, which fills AppConfig, clears the session, sets the QA flag and only then starts
 * SessionService. routeNextScreen expects StatusStore to already hold a status.
 */
package com.telsatia.android.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.telsatia.android.R;
import com.telsatia.android.activities.DisplayStatusActivity;
import com.telsatia.android.activities.FullImageActivity;
import com.telsatia.android.activities.GalleryActivity;
import com.telsatia.android.activities.LoginActivity;
import com.telsatia.android.activities.PicApprovalActivity;
import com.telsatia.android.activities.SetupActivity;
import com.telsatia.android.activities.SplashScreenActivity;
import com.telsatia.android.activities.StaticFullPageActivity;
import com.telsatia.android.activities.StaticMessageActivity;
import com.telsatia.android.activities.StaticQuoteActivity;
import com.telsatia.android.activities.StaticResultsActivity;
import com.telsatia.android.activities.StaticStandardActivity;
import com.telsatia.android.activities.VideoActivity;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.model.LoginResponse;
import com.telsatia.android.model.Status;
import com.telsatia.android.model.TemplateType;
import com.telsatia.android.services.SessionService;
import com.telsatia.android.social.AppPreferences;

public class Navigator {

    private Activity activity;
    private AppPreferences preferences;

    public Navigator(Activity activity) {
        this.activity = activity;
        preferences = new AppPreferences(this.activity);
    }

    private void openStatusPage() {
        Intent intent = new Intent(activity, DisplayStatusActivity.class);
        activity.startActivity(intent);
    }

    private void openStatusFallback() {
        Intent intent = new Intent(activity, DisplayStatusActivity.class);
        activity.startActivity(intent);
    }

    private void openSplash() {
        Intent intent = new Intent(activity, SplashScreenActivity.class);
        activity.startActivity(intent);
    }

    private void openSetup() {
        Intent intent = new Intent(activity, SetupActivity.class);
        activity.startActivity(intent);
    }

    private void openGallery() {
        Intent intent = new Intent(activity, GalleryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Picks the screen class for a static frame's template type; a type with no case leaves the
     * intent null and nothing is started.
     */
    private void openTemplate(TemplateType templateType) {
        Intent intent = null;
        switch (templateType) {
            case SCORE:
                intent = new Intent(activity, StaticResultsActivity.class);
                break;
            case MESSAGE:
                intent = new Intent(activity, StaticMessageActivity.class);
                break;
            case QUOTE:
                intent = new Intent(activity, StaticQuoteActivity.class);
                break;
            case FULLPAGE:
                intent = new Intent(activity, StaticFullPageActivity.class);
                break;
            case STANDARD:
                intent = new Intent(activity, StaticStandardActivity.class);
                break;
        }

        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    private void openStatusScreen(boolean voted, boolean foundUser) {
        Intent intent = new Intent(activity, DisplayStatusActivity.class);
        activity.startActivity(intent);
    }

    /**
     * True when AppPreferences records a check-in for this status's vote id.
     */
    private boolean hasVoted(Status status) {
        return preferences.isCheckedIn(status.getVoteId());
    }

    private void openLogin() {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    public void openVideo(String url) {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public void openFullImage(String url) {
        Intent intent = new Intent(activity, FullImageActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public void openGalleryAndClose() {
        openGallery();
        activity.finish();
    }

    public void openPicApproval() {
        Intent intent = new Intent(activity, PicApprovalActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * A null link, or a link whose qa parameter is missing or unrecognised, falls back to the
     * default non-QA configuration. A qa value of 1 applies the same defaults in QA mode, while
     * the setup code literal opens SetupActivity without touching AppConfig.
     */
    public void handleDeepLink(Uri uri) {
        if (uri == null) {
            restartWithDefaults();
        } else {
            String qa = uri.getQueryParameter("qa");
            if ("1".equals(qa)) {
                openQAMode();
            } else if ("YOUR_SETUP_CODE".equals(qa)) {
                openSetup();
                activity.finish();
            } else {
                restartWithDefaults();
            }
        }
    }

    private void openQAMode() {
        applyDefaultConfig(true);
        Toast.makeText(activity, activity.getString(R.string.setup_mode_qa), Toast.LENGTH_LONG).show();
        openSplash();
        activity.finish();
    }

    /**
     * Reads the stored status and opens a screen for its frame's status code. Code 11 shows the
     * frame's template, 21 and 22 call openStatusScreen directly, and 23 and 24 first check for a
     * local check-in on the vote id. Codes 25 and 26 call openStatusPage and openStatusFallback.
     * Any other code starts nothing.
     */
    public void routeNextScreen() {
        Status status = StatusStore.getInstance().getStatus();

        // route by the frame's numeric status code
        switch (status.frame.status) {
            case 11:
                openTemplate(status.frame.data.tempType);
                break;
            case 21:
                openStatusScreen(true, false);
                break;
            case 22:
                openStatusScreen(true, true);
                break;
            case 23:
                if (hasVoted(status)) {
                    openStatusPage();
                } else {
                    openStatusScreen(false, false);
                }
                break;
            case 24:
                if (hasVoted(status)) {
                    openStatusPage();
                } else {
                    openStatusScreen(false, false);
                }
                break;
            case 25:
                openStatusPage();
                break;
            case 26:
                openStatusFallback();
                break;
        }

        // Runs for every code, including unmatched ones, so the caller's screen always closes.
        activity.finish();
    }

    /**
     * Routes onward only when the saved credentials carry a non-empty user name; null credentials
     * or an empty name open login, which also finishes this activity.
     */
    public void checkLoginAndRoute() {
        LoginCredentials loginCredentials = preferences.getLoginCredentials();
        if (loginCredentials != null && !TextUtils.isEmpty(loginCredentials.getUserName())) {
            routeNextScreen();
        } else {
            openLogin();
        }
    }

    private void restartWithDefaults() {
        applyDefaultConfig(false);
        openSplash();
        activity.finish();
    }

    private void applyDefaultConfig(boolean qa) {
        applyConfig(qa, "http://cdn.tvshow.example", 42, "https://accounts.tvshow.example/register.php",
                "http://ballot.tvshow.example/c?vi=%s&u=%s&t=%s",
                "http://ballot.tvshow.example/v?vi=%s&u=%s&v=%s&t=%s");
    }

    /**
     * Builds every show endpoint from showUrl and showId. For example, base B, id 42 and qa false
     * give B/showData/42/status.json and B/showData/42/shellData.json. Setting qa to true switches
     * those two to statusqa.json and shellDataqa.json, while the data, dictionary and preCache
     * URLs ignore qa.
     */
    private void applyConfig(boolean qa, String showUrl, int showId, String registerUrl, String voteCheckUrl, String voteSubmitUrl) {
        AppConfig appConfig = AppConfig.getInstance();

        showUrl = String.format("%s/showData/%d", showUrl, showId);

        String shellDataUrl = String.format( qa ? "%s/shellDataqa.json" : "%s/shellData.json", showUrl);
        String statusUrl = String.format( qa ? "%s/statusqa.json" : "%s/status.json", showUrl);
        String dataUrl = String.format("%s/data.json", showUrl);
        String dictionaryUrl = String.format("%s/dictionary.json", showUrl);
        String preCacheUrl = String.format("%s/preCache.json", showUrl);
        // The second %s is inserted literally, leaving a template such as
        // B/showData/42/preCacheSid-%s.json that PreCacheSidRequest completes with its sid
        // argument.
        String preCacheSidUrl = String.format("%s/preCacheSid-%s.json", showUrl, "%s");

        appConfig.setShellDataUrl(shellDataUrl);
        appConfig.setStatusUrl(statusUrl);
        appConfig.setDataUrl(dataUrl);
        appConfig.setDictionaryUrl(dictionaryUrl);
        appConfig.setPreCacheUrl(preCacheUrl);
        appConfig.setPreCacheSidUrl(preCacheSidUrl);
        appConfig.setRegisterUrl(registerUrl);
        appConfig.setVoteCheckUrl(voteCheckUrl);
        appConfig.setVoteSubmitUrl(voteSubmitUrl);

        // The stored session is dropped on every reconfiguration, including a switch between QA
        // and normal mode.
        appConfig.clearSession();

        appConfig.setQaMode(qa);

        // Started only after every URL and the QA flag are stored in AppConfig.
        activity.startService(new Intent(activity, SessionService.class));
    }

    public void logoutToGallery() {
        preferences.clearLoginCredentials();
        returnToGallery();
    }

    public void returnToGallery() {
        openGallery();
        activity.finish();
    }

    /**
     * Credentials are saved before PicApprovalActivity opens, and the current activity is then
     * finished.
     */
    public void submitCredentials(LoginCredentials credentials) {
         preferences.saveLoginCredentials(credentials);
         openPicApproval();
    }

    /**
     * Saves the login response and then routes by the current status, so a status must already be
     * stored.
     */
    public void onLoginResponse(LoginResponse response) {
        preferences.saveLoginResponse(response);
        routeNextScreen();
    }

    /**
     * Takes the same configuration path as the deep-link defaults, but with caller-supplied
     * endpoints. The vote templates passed in must keep the placeholder order that the vote
     * requests fill.
     */
    public void applyDeveloperConfig(boolean qa, String showUrl, int showId, String registerUrl, String voteCheckUrl, String voteSubmitUrl) {
        applyConfig(qa, showUrl, showId, registerUrl, voteCheckUrl, voteSubmitUrl);
        Toast.makeText(activity, activity.getString(R.string.setup_mode_developer), Toast.LENGTH_LONG).show();
        openSplash();
        activity.finish();
    }
}
