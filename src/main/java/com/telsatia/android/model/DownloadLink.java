package com.telsatia.android.model;

import com.google.a.a.b_2;

import java.io.Serializable;

/**
 * Defaults are url null, isVisible false and icon null until filled.
 */
public class DownloadLink implements Serializable {

    public String url;
    public boolean isVisible;

    @b_2(a = "icon")
    public IconType icon;

}
