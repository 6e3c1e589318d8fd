/*
 * TwitterLogin reports to it: cancelled, succeeded with the credentials to send, or failed with
 * the exception.
 */
package com.telsatia.android.social;

import com.telsatia.android.model.LoginCredentials;

/**
 * Told on the main thread how a social sign-in ended.
 */
public interface LoginListener {

    void onLoginCancelled();

    void onLoginSucceeded(LoginCredentials credentials);

    void onLoginFailed(Exception cause);
}
