package com.telsatia.android.model;

import com.google.a.a.b_2;

public class CompetitorCacheItem {

    /**
     * Here id is an int, while Competitor.id under cid is long.
     */
    @b_2(a = "cid")
    public int id;

    @b_2(a = "medium")
    public String mediumImageUrl;

    @b_2(a = "large")
    public String largeImageUrl;
}
