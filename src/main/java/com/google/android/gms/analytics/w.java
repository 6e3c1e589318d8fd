/*
 * Package-private contract of three no-argument calls plus one that takes a string map, a long, a
 * string and a list of ef items.
 */
package com.google.android.gms.analytics;

import com.google.android.gms.internal.ef;

import java.util.List;
import java.util.Map;

interface w {
    void a();

    void a(Map<String, String> params, long timeMillis, String value, List<ef> items);

    void b();

    void c();
}
