/*
 * Frame screen kinds mapped from JSON "type": VOTE or STATIC.
 */
package com.telsatia.android.model;

public enum ScreenType {

    VOTE, STATIC
}
