/*
 * Stand-in for the GCM client library's com.google.android.gcm.GCMBaseIntentService (not served
 * here). It turns the intents the receiver hands over into the callbacks: message, registered,
 * unregistered, error.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService() {
        super("GCMIntentService");
    }

    /** A push message arrived. */
    protected abstract void onMessage(Context context, Intent intent);

    /** The device registered with the given id. */
    protected abstract void onRegistered(Context context, String registrationId);

    /** The sender ids to register with. */
    protected abstract String[] getSenderIds(Context context);

    /** The device unregistered; gives the id it had. */
    protected abstract void onUnregistered(Context context, String registrationId);

    /** Registration failed with the given error id. */
    protected abstract void onError(Context context, String errorId);

    /** Public so that a test can run it on its own thread. */
    @Override
    public void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            // Every RECEIVE goes to onMessage; the library sends deleted-messages notices to
            // onDeletedMessages instead.
            onMessage(this, intent);
        } else if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            String registrationId = intent.getStringExtra("registration_id");
            if (intent.getStringExtra("error") != null) {
                // Every error goes to onError; the library retries SERVICE_NOT_AVAILABLE with
                // backoff.
                onError(this, intent.getStringExtra("error"));
            } else if (intent.getStringExtra("unregistered") != null) {
                onUnregistered(this, GCMRegistrar.setRegistrationId(this, ""));
            } else if (registrationId != null) {
                GCMRegistrar.setRegistrationId(this, registrationId);
                onRegistered(this, registrationId);
            }
        }
    }
}
