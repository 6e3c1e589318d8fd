/*
 * Gson entry pairing a competitor id, from JSON "cid", with its medium and large image URLs.
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

public class CompetitorCacheItem {

    @SerializedName("cid")
    public int id;

    @SerializedName("medium")
    public String mediumImageUrl;

    @SerializedName("large")
    public String largeImageUrl;
}
