package com.telsatia.android.model;

import com.google.a.a.b_2;

public class Version {

    /**
     * Held as a float, so 1.10 equals 1.1; compare as numbers, not strings.
     */
    @b_2(a = "version.number")
    public float number;

    @b_2(a = "version.appstorelink")
    public String updateLink;

    @b_2(a = "version.ismandatory")
    public boolean isMandatory;

    @b_2(a = "version.button.positive.text")
    public String positiveText;

    @b_2(a = "version.button.negative.text")
    public String negativeText;

    @b_2(a = "version.alerttext")
    public String alertText;
}
