/*
 * Two colour values, RED and BLUE, that a Vote can carry.
 */
package com.telsatia.android.model;

import java.io.Serializable;

public enum Color implements Serializable {
    RED, BLUE
}
