package com.telsatia.android.model;

import com.google.a.a.b_2;

import java.io.Serializable;

public class Competitor implements Serializable {
    /**
     * Keyed cid, the same key Vote uses for competitorId.
     */
    @b_2(a = "cid")
    public long id;
    public int status;
    public String name;

    @b_2(a = "tid")
    public int territoryId;

    public Image image;
}
