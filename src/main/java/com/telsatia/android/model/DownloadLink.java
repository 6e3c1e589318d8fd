/*
 * Serializable gallery download link: a URL, a visibility flag and an IconType mapped from JSON
 * "icon".
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DownloadLink implements Serializable {

    public String url;
    public boolean isVisible;

    @SerializedName("icon")
    public IconType icon;

}
