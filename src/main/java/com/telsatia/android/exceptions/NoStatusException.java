/*
 * Checked exception signalling that no status is available, with a fixed message.
 */
package com.telsatia.android.exceptions;

public class NoStatusException extends Exception {

    public NoStatusException() {
        super("No status available");
    }
}
