/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics
 * (play-services-analytics, not served here). Nothing leaves the device: the hits
 * its trackers send and the activity starts and stops are kept in memory for a test to read.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private final List<String> activityEvents = new ArrayList<>();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /** The instance of the running application. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        // A changed application context replaces the instance and drops its kept hits; the library
        // keeps one instance per process.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** A tracker that sends to the given property. */
    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /** An activity started. */
    public synchronized void reportActivityStart(Activity activity) {
        activityEvents.add("start " + activity.getClass().getName());
    }

    /** An activity stopped. */
    public synchronized void reportActivityStop(Activity activity) {
        activityEvents.add("stop " + activity.getClass().getName());
    }

    synchronized void record(Map<String, String> hit) {
        hits.add(hit);
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<>(hits);
    }

    /** "start <activity class>" and "stop <activity class>", oldest first. */
    public synchronized List<String> getActivityEvents() {
        return new ArrayList<>(activityEvents);
    }
}
