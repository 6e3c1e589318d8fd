/*
 * Runs on the loader's background thread. It reads the saved login response and builds a
 * vote-check request for voteId with that response's uid and auth token. It queues the request on
 * the inherited request queue and blocks on a RequestFuture until the response string arrives, and
 * executeInBackground returns that string to ResponseLoader.
 */
package com.telsatia.android.loaders;

import android.content.Context;

import com.android.volley.toolbox.RequestFuture;
import com.telsatia.android.model.LoginResponse;
import com.telsatia.android.network.VoteCheckRequest;
import com.telsatia.android.social.AppPreferences;

import java.util.concurrent.ExecutionException;

/**
 * A {@link ResponseLoader} that sends a {@link VoteCheckRequest} for the given id.
 */
public class VoteCheckLoader extends ResponseLoader {

    /**
     * Set once in the constructor; this is the vote id sent with the check.
     */
    private long voteId;

    public VoteCheckLoader(final Context context, final long voteId) {
        super(context);
        this.voteId = voteId;
    }

    /**
     * Returns the response body as the String the future holds, without parsing it here.
     */
    protected String checkVote() throws InterruptedException, ExecutionException {
        // Read the saved login response.
        AppPreferences prefs = new AppPreferences(this.getContext());
        LoginResponse loginResponse = prefs.getLoginResponse();
        // These can be blocking calls, but that is fine because
        // we are on a background thread.
        RequestFuture<String> future = RequestFuture.newFuture();
        // Uses the saved uid and auth token, so a login response must have been saved before this
        // loader runs.
        VoteCheckRequest request = new VoteCheckRequest(this.voteId, loginResponse.uid, loginResponse.authToken,
                future, future);
        // The future is both the listener and the error listener. Its get() blocks, and a Volley
        // error turns into an ExecutionException that ResponseLoader wraps in the Response.
        this.requestQueue.add(request);
        // Block until the response arrives.
        return future.get();
    }

    @Override
    protected Object executeInBackground() throws InterruptedException, ExecutionException {
        // Any InterruptedException or ExecutionException passes through unchanged.
        return this.checkVote();
    }
}
