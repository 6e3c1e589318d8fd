package com.telsatia.android.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.telsatia.android.model.Response;

import java.util.concurrent.ExecutionException;

/**
 * An abstract {@link android.content.Loader} that runs a request on a Volley
 * {@link RequestQueue} in the background.
 *
 * <p/>
 * The result returned by subclasses, or the exception they throw, is wrapped in a Response object.
 *
 * @param <T> The raw type of the response data.
 */
public abstract class ResponseLoader<T> extends AsyncTaskLoader {

    private static final String TAG = ResponseLoader.class.getSimpleName();

    protected RequestQueue requestQueue;

    private Response<T> response;

    /**
     * Initialize a new instance of a {@link ResponseLoader}.
     *
     * @param context The application context or an activity.
     */
    public ResponseLoader(final Context context) {
        super(context);
        // Each loader builds its own Volley request queue from the given context.
        this.requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Execute the request in the current thread (the loader background thread).
     *
     * @return The result, or the exception that was thrown, wrapped in a {@link Response}.
     */
    public Response<T> fetchResponse() {
        try {
            // Successes and failures are both stored, so a failed load is cached and delivered
            // again just like a success.
            this.response = new Response<>(this.executeInBackground());
        } catch (Exception e) {
            Log.e(TAG, "Error in the call", e);
            this.response = new Response<>(e);
        }

        return this.response;
    }

    /**
     * Executes the load request.
     *
     * @return Loaded data item.
     */
    protected abstract T executeInBackground() throws InterruptedException, ExecutionException;

    @Override
    public Object loadInBackground() {
        return this.fetchResponse();
    }

    @Override
    protected void onReset() {
        // The loader is done with, so its queue's threads stop.
        this.requestQueue.stop();
    }

    @Override
    protected void onStartLoading() {
        // Deliver the cached result, or start loading if there is none.
        if (this.response != null) {
            // A cached response, wrapped errors included, is delivered again with no new request;
            // only a start with no response forces a load.
            this.deliverResult(this.response);
        } else {
            this.forceLoad();
        }
    }
}
