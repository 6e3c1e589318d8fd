/*
 * Gson entry pairing a media id, from JSON "mid", with medium and large image URLs.
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

public class MediaCacheItem {

    @SerializedName("mid")
    public int id;

    @SerializedName("medium")
    public String mediumImageUrl;

    @SerializedName("large")
    public String largeImageUrl;
}
