/*
 * Stand-in for the Facebook SDK 3.x com.facebook.AppEventsLogger. No Facebook service is reached:
 * the activation is only logged.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    public static void activateApp(Context context, String applicationId) {
        Log.d("AppEventsLogger", "activateApp " + applicationId);
    }
}
