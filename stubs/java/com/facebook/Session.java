/*
 * Stand-in for the Facebook SDK 3.x com.facebook.Session. No Facebook service is reached: a session
 * opens only with the profile a test or run has set with setTestProfile, otherwise the login fails.
 * The callback comes on the main looper.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.UUID;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static GraphUser testProfile;
    private static Session activeSession;

    final GraphUser profile;
    private final String accessToken;
    private final SessionState state;

    private Session(GraphUser profile) {
        this.profile = profile;
        this.accessToken = profile == null ? null : UUID.randomUUID().toString();
        this.state = profile == null ? SessionState.CLOSED_LOGIN_FAILED : SessionState.OPENED;
    }

    /** The Facebook account later sessions sign in as; null makes sign-in fail. */
    public static void setTestProfile(GraphUser profile) {
        testProfile = profile;
    }

    /**
     * allowLoginUI is ignored and a session is always returned; the SDK returns null when it may
     * not show login and has no cached token.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, final StatusCallback callback) {
        final Session session = new Session(testProfile);
        activeSession = session;
        final Exception exception = session.profile == null ? new FacebookException("Log in attempt failed: no Facebook profile set") : null;
        new Handler(Looper.getMainLooper()).post(() -> callback.call(session, session.state, exception));
        return session;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** Sign-in runs no activity here, so there is no result to handle. */
    public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }
}
