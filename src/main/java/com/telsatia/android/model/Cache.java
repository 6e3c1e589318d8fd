/*
 * Gson-mapped holder for two lists of image URL entries, read from the JSON keys "competitor" and
 * "media".
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Cache {

    @SerializedName("competitor")
    public List<CompetitorCacheItem> competitorCacheItems;

    @SerializedName("media")
    public List<MediaCacheItem> mediaCacheItems;

}
