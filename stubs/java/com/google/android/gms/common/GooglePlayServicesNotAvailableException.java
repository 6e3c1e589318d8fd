/*
 * Stand-in for Play services' com.google.android.gms.common.GooglePlayServicesNotAvailableException.
 */
package com.google.android.gms.common;

/**
 * The library's exception takes and keeps an error code; this one has none.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
