package com.telsatia.android.model;

import com.google.a.a.b_2;

public class MediaCacheItem {

    /**
     * Here id is an int, while MediaFrame.id under mid is long.
     */
    @b_2(a = "mid")
    public int id;

    @b_2(a = "medium")
    public String mediumImageUrl;

    @b_2(a = "large")
    public String largeImageUrl;
}
