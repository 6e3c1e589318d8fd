package com.telsatia.android.loaders;

import android.content.Context;

import com.android.volley.toolbox.RequestFuture;
import com.telsatia.android.model.LoginResponse;
import com.telsatia.android.network.VoteSubmitRequest;
import com.telsatia.android.social.AppPreferences;

import java.util.concurrent.ExecutionException;

/**
 * A {@link ResponseLoader} that sends a {@link VoteSubmitRequest} for the given id.
 */
public class LoginTokenLoader extends ResponseLoader {

    private long userId;

    private boolean rememberMe;

    public LoginTokenLoader(final Context context, final long userId, final boolean rememberMe) {
        super(context);
        this.userId = userId;
        this.rememberMe = rememberMe;
    }

    protected String requestToken() throws InterruptedException, ExecutionException {
        // Read the saved login response.
        AppPreferences prefs = new AppPreferences(this.getContext());
        LoginResponse credentials = prefs.getLoginResponse();
        // These can be blocking calls, but that is fine because
        // we are on a background thread.
        RequestFuture<String> future = RequestFuture.newFuture();
        // Also sends the rememberMe flag, and needs a saved login response to read the uid and
        // auth token from.
        VoteSubmitRequest request = new VoteSubmitRequest(this.userId, credentials.uid, credentials.authToken, this.rememberMe,
                future, future);
        // The future is both the listener and the error listener. Its get() blocks on the loader
        // thread, and a Volley error becomes an ExecutionException that ResponseLoader wraps.
        this.requestQueue.add(request);
        // Block until the response arrives.
        return future.get();
    }

    @Override
    protected Object executeInBackground() throws InterruptedException, ExecutionException {
        return this.requestToken();
    }
}
