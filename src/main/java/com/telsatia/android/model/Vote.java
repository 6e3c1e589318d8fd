/*
 * Serializable vote entry with ids from "vid" and "cid", a percentage from "finalPercent", a
 * Competitor, a song name and a Color.
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Vote implements Serializable {

    @SerializedName("vid")
    public long id;

    @SerializedName("cid")
    public long competitorId;

    @SerializedName("finalPercent")
    public int finalPercentage;
    public Competitor competitor;
    public String songName;

    public Color color;

}
