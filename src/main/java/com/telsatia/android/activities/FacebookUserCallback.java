package com.telsatia.android.activities;

import android.util.Log;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.social.FacebookHelper;

/**
 * The {@link GraphUserCallback} that handles the profile request.
 * <p/>
 * The profile is turned into login credentials that the activity proceeds with.
 */
class FacebookUserCallback implements GraphUserCallback {

    final LoginActivity activity;

    FacebookUserCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(final GraphUser user, final Response response) {
        // Hidden first, so the loading indicator goes away on both success and failure.
        this.activity.hideLoading();
        // Handle result.
        try {
            LoginCredentials credentials = FacebookHelper.buildLoginCredentials(this.activity, user);
            this.activity.proceedWithCredentials(credentials);
        } catch (Exception e) {
            // Any exception from building or using the credentials ends here: the Facebook error
            // is shown and login does not proceed.
            Log.e(LoginActivity.TAG, "Error getting the information from the facebook user", e);
            this.activity.showFacebookError();
        }
    }
}
