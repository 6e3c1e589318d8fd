package com.telsatia.android.model;

import com.google.a.a.b_2;

import java.io.Serializable;

public class MediaFrame implements Serializable {
    /**
     * Key mid matches MediaCacheItem; Frame also holds a mid field.
     */
    @b_2(a = "mid")
    public long id;
    public long tid;
    public String name;
    public int status;

    public Image image;
}
