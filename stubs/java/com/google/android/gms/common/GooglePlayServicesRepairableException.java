/*
 * Stand-in for Play services' com.google.android.gms.common.GooglePlayServicesRepairableException.
 */
package com.google.android.gms.common;

/**
 * The library's exception carries a status code and a repair intent; this one has neither.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
