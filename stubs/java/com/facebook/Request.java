/*
 * Stand-in for the Facebook SDK 3.x com.facebook.Request: the "me" request answers the profile the
 * session opened with (null when it is not open), on the main looper.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserCallback callback;

    private Request(Session session, GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    /**
     * Returns nothing here; the SDK's executeAsync returns the RequestAsyncTask it starts.
     */
    public void executeAsync() {
        final GraphUser user = session.isOpened() ? session.profile : null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(user, new Response()));
    }
}
