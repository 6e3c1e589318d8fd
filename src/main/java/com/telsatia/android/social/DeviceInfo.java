/*
 * Static helpers that report whether the screen counts as a tablet and which version name the
 * installed app carries.
 */
package com.telsatia.android.social;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/**
 * Facts about the device and the installed app.
 */
public class DeviceInfo {

    /**
     * Large and extra large screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout, and the size constants rise from
        // small to extra large, so >= LARGE accepts both large and extra large.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The versionName of the manifest, for example "1.0".
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
            throw new IllegalStateException(e);
        }
    }
}
