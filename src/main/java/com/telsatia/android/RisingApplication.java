/*
 * Application subclass that stores itself in a static field on process start, so other code can
 * reach a Context and the analytics Tracker. It then creates the sound manager singleton and the
 * Google Analytics tracker, and starts Melrerel with logging on.
 */
package com.telsatia.android;

import android.app.Application;
import android.content.Context;

import com.melrerel.Melrerel;
import com.melrerel.MelrerelManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.telsatia.android.core.SoundManager;
import com.telsatia.android.social.MelrerelConfig;

public class RisingApplication extends Application {
    private static RisingApplication instance;
    private Tracker tracker;

    public static Context getContext() {
        return instance;
    }

    public static Tracker getTracker() {
        // Reads through the static instance, so this throws NullPointerException if called before
        // onCreate has run.
        return instance.tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SoundManager.getInstance();
        this.tracker = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
        MelrerelManager.setLoggingEnabled(true);
        Melrerel.start(this, new MelrerelConfig());
    }
}
