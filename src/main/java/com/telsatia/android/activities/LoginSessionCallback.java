package com.telsatia.android.activities;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

/**
 * Callback when a session has been created or re-opened.
 */
class LoginSessionCallback implements StatusCallback {

    final LoginActivity activity;

    LoginSessionCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Only an opened session starts the profile fetch. Any other state, including one closed by an
     * exception, is ignored here.
     */
    @Override
    public void call(final Session session, final SessionState state, final Exception exception) {
        // This callback handles session state changes during the authentication process.
        // Session will be passed in as the first argument.
        // SessionState is an enum which can have different values.
        // If an exception caused session to close, it will be passed in as the third argument.
        if (session.isOpened()) {
            // Logged in already, just grab the info and login with it.
            this.activity.fetchFacebookProfile(session);
        }
    }
}
