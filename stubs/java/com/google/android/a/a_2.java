/*
 * Stand-in for the GCM client library's service base (GCMBaseIntentService), under the short name
 * com.google.android.a.a_2 the code extends. It turns the intents the receiver hands over into the
 * callbacks: message, registered, unregistered, error.
 */
package com.google.android.a;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

public abstract class a_2 extends IntentService {

    protected a_2() {
        super("GCMIntentService");
    }

    /** A push message arrived. */
    public abstract void a(Context context, Intent intent);

    /** The device registered with the given id. */
    public abstract void a(Context context, String registrationId);

    /** The sender ids to register with. */
    protected abstract String[] a(Context context);

    /** The device unregistered; gives the id it had. */
    public abstract void b(Context context, String registrationId);

    /** Registration failed with the given error id. */
    public abstract void c(Context context, String errorId);

    /** Public so that a test can run it on its own thread. */
    @Override
    public void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            a(this, intent);
        } else if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            String registrationId = intent.getStringExtra("registration_id");
            if (intent.getStringExtra("error") != null) {
                c(this, intent.getStringExtra("error"));
            } else if (intent.getStringExtra("unregistered") != null) {
                b(this, GCMRegistrar.setRegistrationId(this, ""));
            } else if (registrationId != null) {
                GCMRegistrar.setRegistrationId(this, registrationId);
                a(this, registrationId);
            }
        }
    }
}
