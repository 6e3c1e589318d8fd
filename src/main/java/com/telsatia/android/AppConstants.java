/*
 * Declares an empty public final class that has no members.
 */
package com.telsatia.android;

public final class AppConstants {
}
