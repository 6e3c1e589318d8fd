/*
 * Stand-in for the Facebook SDK 3.x com.facebook.widget.WebDialog (feed dialog). No dialog shows
 * and nothing is posted: show() completes, on the main looper, with the result a test or run has
 * set with setTestResult (cancelled until then), and keeps the feed's parameters for reading.
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private static String testPostId;
    private static FacebookException testError = new FacebookOperationCanceledException();
    private static Bundle shownParameters;

    private final Bundle parameters;
    private final OnCompleteListener listener;

    private WebDialog(Bundle parameters, OnCompleteListener listener) {
        this.parameters = parameters;
        this.listener = listener;
    }

    /** Later dialogs fail with error when it is not null, else post with postId (null: no post). */
    public static void setTestResult(String postId, FacebookException error) {
        testPostId = postId;
        testError = error;
    }

    /** The parameters of the last dialog shown. */
    public static Bundle getShownParameters() {
        return shownParameters;
    }

    public void show() {
        shownParameters = parameters;
        final FacebookException error = testError;
        final Bundle values = new Bundle();
        if (testPostId != null) {
            values.putString("post_id", testPostId);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(error == null ? values : null, error));
    }

    public static class FeedDialogBuilder {
        private final Bundle parameters;
        private OnCompleteListener listener;

        /**
         * Context and session go unused; the SDK's builder throws when the session is not open and
         * adds its access token to the parameters.
         */
        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            this.parameters = parameters;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(parameters, listener);
        }
    }
}
