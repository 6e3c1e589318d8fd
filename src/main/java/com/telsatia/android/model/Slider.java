/*
 * Gallery slider settings: enabled and hidden flags plus display text.
 */
package com.telsatia.android.model;

public class Slider {

    public boolean enabled;
    public boolean hidden;
    public String text;

}
