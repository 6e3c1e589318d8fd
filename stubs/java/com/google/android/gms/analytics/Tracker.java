/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker (play-services-analytics,
 * not served here). Sent hits go to its GoogleAnalytics's memory.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final GoogleAnalytics analytics;
    private final Map<String, String> fields = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        fields.put("&tid", trackingId);
    }

    /** Sets a field sent with every later hit. */
    public synchronized void set(String key, String value) {
        fields.put(key, value);
    }

    /** Sends a hit: the set fields and the hit's own. */
    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        analytics.record(sent);
    }
}
