/*
 * Stand-in for the GCM client library's com.google.android.gcm.GCMBroadcastReceiver (not served
 * here). It hands every GCM broadcast to the app's service.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Abstract here; the library's receiver defaults its service to <package>.GCMIntentService.
 */
public abstract class GCMBroadcastReceiver extends BroadcastReceiver {

    /** The class name of the service that handles the GCM intents. */
    protected abstract String getGCMIntentServiceClassName(Context context);

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent);
        service.setClassName(context, getGCMIntentServiceClassName(context));
        context.startService(service);
    }
}
