package com.telsatia.android.model;

import com.google.a.a.b_2;

import java.io.Serializable;

public class Vote implements Serializable {

    /**
     * vid identifies this vote; cid links to Competitor.id, also keyed cid.
     */
    @b_2(a = "vid")
    public long id;

    @b_2(a = "cid")
    public long competitorId;

    @b_2(a = "finalPercent")
    public int finalPercentage;
    public Competitor competitor;
    public String songName;

    public Color color;

}
