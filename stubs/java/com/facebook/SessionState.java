/*
 * Stand-in for the Facebook SDK 3.x com.facebook.SessionState: the states the stand-in Session
 * reaches.
 */
package com.facebook;

public enum SessionState {
    OPENED, CLOSED_LOGIN_FAILED
}
