/*
 * Stand-in for the GCM client library's receiver base (GCMBroadcastReceiver), under the short name
 * com.google.android.a.b_2 the code extends. It hands every GCM broadcast to the app's service.
 */
package com.google.android.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class b_2 extends BroadcastReceiver {

    /** The class name of the service that handles the GCM intents. */
    protected abstract String a(Context context);

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent);
        service.setClassName(context, a(context));
        context.startService(service);
    }
}
