/*
 * Checked exception thrown by MelrerelManager's configuration refresh and re-registration.
 */
package com.melrerel;

public class ServerConfigException extends Exception {
}
