/*
 * Serializable pair of medium and large image strings for competitors and media.
 */
package com.telsatia.android.model;

import java.io.Serializable;

public class Image implements Serializable {

    public String medium;
    public String large;

}
