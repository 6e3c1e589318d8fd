/*
 * Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics, not served here), under
 * the short name com.google.android.gms.b.a_2 the code calls. Nothing leaves the device: the hits
 * its trackers send and the activity starts and stops are kept in memory for a test to read.
 */
package com.google.android.gms.b;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a_2 {

    private static a_2 instance;

    private final Context context;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private final List<String> activityEvents = new ArrayList<>();

    private a_2(Context context) {
        this.context = context;
    }

    /** The instance of the running application. */
    public static synchronized a_2 a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new a_2(context.getApplicationContext());
        }
        return instance;
    }

    /** A tracker that sends to the given property. */
    public h a(String trackingId) {
        return new h(this, trackingId);
    }

    /** An activity started. */
    public synchronized void a(Activity activity) {
        activityEvents.add("start " + activity.getClass().getName());
    }

    /** An activity stopped. */
    public synchronized void b(Activity activity) {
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
