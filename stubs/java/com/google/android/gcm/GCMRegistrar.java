/*
 * Stand-in for the GCM client library's com.google.android.gcm.GCMRegistrar (not served here).
 * There is no Google service on these machines: register makes an id itself, stores it and
 * delivers it through the app's own receiver and service, as GCM's REGISTRATION broadcast would.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.UUID;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    public static void checkDevice(Context context) {
        // Only the API level is checked; the library also throws when the com.google.android.gsf
        // package is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
        }
    }

    /** Throws when the app declares no receiver for GCM's RECEIVE or REGISTRATION broadcast. */
    public static void checkManifest(Context context) {
        // Only receivers are checked; the library also throws when the app declares no C2D_MESSAGE
        // permission.
        for (String action : new String[] { "com.google.android.c2dm.intent.RECEIVE", "com.google.android.c2dm.intent.REGISTRATION" }) {
            Intent intent = new Intent(action).setPackage(context.getPackageName());
            if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
                throw new IllegalStateException("No receiver allowed to receive " + action);
            }
        }
    }

    /** The stored registration id, or "" when the device is not registered. */
    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
    }

    /** Stores the id ("" clears it) and gives the one stored before. */
    public static String setRegistrationId(Context context, String regId) {
        String oldRegId = getRegistrationId(context);
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(PROPERTY_REG_ID, regId).commit();
        return oldRegId;
    }

    public static void register(Context context, String... senderIds) {
        String regId = "APA91-" + UUID.randomUUID();
        setRegistrationId(context, regId);
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra("registration_id", regId);
        context.sendBroadcast(intent);
    }
}
