/*
 * Forwards social login outcomes to the login activity. On cancel it hides the loading indicator,
 * and on success it hides it and goes on with the credentials. On failure it shows the Twitter
 * error.
 */
package com.telsatia.android.activities;

import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.social.LoginListener;

/**
 * A {@link LoginListener} implementation that handles the
 * login events.
 */
class LoginCallbackAdapter implements LoginListener {

    final LoginActivity activity;

    LoginCallbackAdapter(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginCancelled() {
        this.activity.hideLoading();
    }

    @Override
    public void onLoginSucceeded(final LoginCredentials credentials) {
        this.activity.hideLoading();
        this.activity.proceedWithCredentials(credentials);
    }

    @Override
    public void onLoginFailed(final Exception cause) {
        // The cause is neither inspected nor logged, so every failure gets the same Twitter error.
        this.activity.showTwitterError();
    }
}
