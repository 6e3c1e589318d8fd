package com.telsatia.android.model;

import com.google.a.a.b_2;

import java.util.List;

/**
 * Holds competitor and media cache item lists; either list is null until assigned.
 */
public class Cache {

    @b_2(a = "competitor")
    public List<CompetitorCacheItem> competitorCacheItems;

    @b_2(a = "media")
    public List<MediaCacheItem> mediaCacheItems;

}
