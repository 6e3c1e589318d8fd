/*
 * Serializable set of display fields carried by a Frame, including its TemplateType and
 * waiting-text settings.
 */
package com.telsatia.android.model;

import java.io.Serializable;

public class Data implements Serializable {
    public String mainText;
    public String name;
    public String artistName;
    public TemplateType tempType;
    public String galleryDynamicTitle;
    public String waitingText;
    public int showWaitingText;
}
