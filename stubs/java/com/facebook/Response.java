/*
 * Stand-in for the Facebook SDK 3.x com.facebook.Response; the code reads nothing from it.
 */
package com.facebook;

/**
 * Empty; the SDK's Response holds the result and any error.
 */
public class Response {
}
