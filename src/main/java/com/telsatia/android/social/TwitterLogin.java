/*
 * Runs Twitter's OAuth sign-in with twitter4j in two halves that must come in order. start fetches
 * a request token on a background thread, keeps it in requestToken and opens its authorisation
 * page. onCallback later trades that token and the verifier for an access token, reads the user
 * and builds the LoginCredentials. Every outcome reaches the LoginListener through runOnUiThread,
 * so listeners may touch views.
 */
package com.telsatia.android.social;

import android.app.Activity;
import android.net.Uri;
import android.provider.Settings;

import com.telsatia.android.activities.InternalBrowserActivity;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.model.SocialNetwork;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Signs in with Twitter through OAuth: start() opens Twitter's authorisation page in the internal
 * browser, whose client hands the callback URL to LoginActivity, which passes it to onCallback().
 * Network calls run off the main thread; the listener is told on the main thread. Twitter's
 * addresses come from twitter4j's own settings.
 */
public class TwitterLogin {

    /**
     * Sent with the request token; Twitter redirects here once the user decides, with the verifier
     * or the denial as query parameters.
     */
    private static final String CALLBACK_URL = "telsatia://twitter-callback";

    private final Activity activity;
    private final LoginListener listener;
    private final Twitter twitter;
    /**
     * Written on start's thread and read on onCallback's thread, so volatile makes the write
     * visible between them.
     */
    private volatile RequestToken requestToken;

    public TwitterLogin(Activity activity, LoginListener listener) {
        this.activity = activity;
        this.listener = listener;
        twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A network call, which Android forbids on the main thread, so it runs on the
                    // new thread.
                    requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
                    final String url = requestToken.getAuthorizationURL();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            InternalBrowserActivity.start(activity, url, -1, true);
                        }
                    });
                } catch (Exception e) {
                    fail(e);
                }
            }
        }).start();
    }

    /**
     * Finishes the sign-in with the callback URL; a denied authorisation cancels it.
     */
    public void onCallback(Uri uri) {
        final String verifier = uri.getQueryParameter("oauth_verifier");
        // Twitter adds denied when the user refuses. A missing oauth_verifier is treated the same
        // way, so only a verifier without denied goes on to the exchange.
        if (uri.getQueryParameter("denied") != null || verifier == null) {
            listener.onLoginCancelled();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
                    // verifyCredentials fetches the signed-in user with the access token that
                    // twitter4j now holds.
                    final LoginCredentials credentials = buildLoginCredentials(twitter.verifyCredentials(), accessToken);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoginSucceeded(credentials);
                        }
                    });
                } catch (Exception e) {
                    fail(e);
                }
            }
        }).start();
    }

    /**
     * The user name stays unset, as for Facebook: the server's uid fills it once the login is sent.
     */
    private LoginCredentials buildLoginCredentials(User user, AccessToken accessToken) {
        LoginCredentials credentials = new LoginCredentials();
        credentials.setSocialNetwork(SocialNetwork.Twitter);
        // Twitter ids are longs, so the id is turned into the String the credentials hold.
        credentials.setSocialId(Long.toString(user.getId()));
        credentials.setName(user.getName());
        credentials.setUserProfilePhoto(user.getOriginalProfileImageURL());
        // Only the token is stored for the server, not the access token's secret.
        credentials.setSocialNetworkToken(accessToken.getToken());
        credentials.setDeviceType(DeviceInfo.isTablet(activity) ? "tablet" : "phone");
        credentials.setDevicePlataform("android");
        credentials.setUdid(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        return credentials;
    }

    /**
     * Sends every failure from either background thread to onLoginFailed on the main thread.
     */
    private void fail(final Exception cause) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onLoginFailed(cause);
            }
        });
    }
}
