/*
 * App version data from the "version.android" object: number, update link, mandatory flag, dialog
 * button texts and alert text.
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

public class Version {

    /**
     * Parsed as a float, so a JSON number such as 1.10 reads as 1.1.
     */
    @SerializedName("version.number")
    public float number;

    @SerializedName("version.appstorelink")
    public String updateLink;

    @SerializedName("version.ismandatory")
    public boolean isMandatory;

    @SerializedName("version.button.positive.text")
    public String positiveText;

    @SerializedName("version.button.negative.text")
    public String negativeText;

    @SerializedName("version.alerttext")
    public String alertText;
}
