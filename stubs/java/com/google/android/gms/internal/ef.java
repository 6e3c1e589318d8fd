/*
 * Stand-in for an internal Google Play services class (com.google.android.gms.internal.ef, not
 * served here) that com.google.android.gms.analytics.w names as the type of a list's items.
 */
package com.google.android.gms.internal;

public class ef {
}
