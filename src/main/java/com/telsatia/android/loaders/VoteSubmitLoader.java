/*
 * Runs on the loader's background thread. It reads the saved login response and builds a
 * vote-submit request carrying voteId, the passed flag, and that response's uid and auth token. It
 * queues the request on the inherited request queue and blocks on a RequestFuture until the
 * response string arrives, and executeInBackground returns that string to ResponseLoader.
 */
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
public class VoteSubmitLoader extends ResponseLoader {

    /**
     * Set once in the constructor; this is the vote id the submission is for.
     */
    private long voteId;

    /**
     * The vote's direction, sent to the server exactly as the caller gave it.
     */
    private boolean passed;

    public VoteSubmitLoader(final Context context, final long voteId, final boolean passed) {
        super(context);
        this.voteId = voteId;
        this.passed = passed;
    }

    /**
     * Returns the response body as the String the future holds, without parsing it here.
     */
    protected String submitVote() throws InterruptedException, ExecutionException {
        // Read the saved login response.
        AppPreferences prefs = new AppPreferences(this.getContext());
        LoginResponse loginResponse = prefs.getLoginResponse();
        // These can be blocking calls, but that is fine because
        // we are on a background thread.
        RequestFuture<String> future = RequestFuture.newFuture();
        // Also sends the passed flag, and needs a saved login response to read the uid and
        // auth token from.
        VoteSubmitRequest request = new VoteSubmitRequest(this.voteId, loginResponse.uid, loginResponse.authToken, this.passed,
                future, future);
        // The future is both the listener and the error listener. Its get() blocks on the loader
        // thread, and a Volley error becomes an ExecutionException that ResponseLoader wraps.
        this.requestQueue.add(request);
        // Block until the response arrives.
        return future.get();
    }

    @Override
    protected Object executeInBackground() throws InterruptedException, ExecutionException {
        // Any InterruptedException or ExecutionException passes through unchanged.
        return this.submitVote();
    }
}
