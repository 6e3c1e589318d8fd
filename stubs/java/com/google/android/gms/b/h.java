/*
 * Stand-in for Google Analytics' Tracker (play-services-analytics, not served here), under the
 * short name com.google.android.gms.b.h the code holds. Sent hits go to its a_2's memory.
 */
package com.google.android.gms.b;

import java.util.HashMap;
import java.util.Map;

public class h {

    private final a_2 analytics;
    private final Map<String, String> fields = new HashMap<>();

    h(a_2 analytics, String trackingId) {
        this.analytics = analytics;
        fields.put("&tid", trackingId);
    }

    /** Sets a field sent with every later hit. */
    public synchronized void a(String key, String value) {
        fields.put(key, value);
    }

    /** Sends a hit: the set fields and the hit's own. */
    public synchronized void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        analytics.record(sent);
    }
}
