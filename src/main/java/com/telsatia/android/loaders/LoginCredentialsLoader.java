package com.telsatia.android.loaders;

import android.content.Context;

import com.android.volley.toolbox.RequestFuture;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.model.LoginResponse;
import com.telsatia.android.network.LoginRequest;
import com.telsatia.android.social.AppPreferences;

import java.util.concurrent.ExecutionException;

/**
 * A {@link ResponseLoader} that updates a user account in the server.
 * <p/>
 * It sends the saved credentials with the picture approval flag and the
 * parent's email address.
 */
public class LoginCredentialsLoader extends ResponseLoader {

    private String parentEmail;
    private boolean picApproved;

    /**
     * Create a new instance of {@link LoginCredentialsLoader}.
     *
     * @param context       The application context or an activity.
     * @param picApproved   Whether the picture has been approved.
     * @param parentEmail   The parent/guardian's email.
     */
    public LoginCredentialsLoader(final Context context, final boolean picApproved, final String parentEmail) {
        super(context);
        this.picApproved = picApproved;
        this.parentEmail = parentEmail;
    }

    protected LoginResponse updateLogin() throws InterruptedException, ExecutionException {
        // These can be blocking calls, but that is fine because
        // we are on a background thread.
        RequestFuture<LoginResponse> future = RequestFuture.newFuture();
        // Update the user.
        AppPreferences prefs = new AppPreferences(this.getContext());
        // The saved credentials are updated in place with the new approval flag and email.
        LoginCredentials credentials = prefs.getLoginCredentials();
        credentials.setPicApproved(this.picApproved);
        credentials.setParentEmail(this.parentEmail);
        // Keep the saved user name, or "0" when there are no saved credentials.
        LoginCredentials savedCredentials = prefs.getLoginCredentials();
        credentials.setUserName(savedCredentials != null ? savedCredentials.getUserName() : "0");
        LoginRequest request = new LoginRequest(future, future, credentials);
        // Perform the request.
        this.requestQueue.add(request);
        // Blocks until the server replies. A Volley error becomes an ExecutionException and
        // nothing below runs, so the preferences stay unchanged. After a reply, StatusStore must
        // hold a status.
        LoginResponse response = future.get();
        // Save the secret key update time to the store.
        prefs.saveRegistrationTime(StatusStore.getInstance().getStatus().secretKeyUpdateTime);
        // Save the user id that the server sends here.
        credentials.setUserName(response.uid);
        // Store the credential info with the new values.
        prefs.saveLoginCredentials(credentials);
        // By this point the credentials are saved, with the uid from the server as the user name.
        return response;
    }

    @Override
    protected Object executeInBackground() throws InterruptedException, ExecutionException {
        return this.updateLogin();
    }
}
