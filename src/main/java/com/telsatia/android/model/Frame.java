/*
 * Abstract serializable base for a frame read from JSON, holding ids, order, status, ScreenType,
 * Data and MediaFrame. Each subclass decides whether its votes come out as sections or as one
 * vote.
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public abstract class Frame implements Serializable {
    @SerializedName("fid")
    public long id;

    public long sid;
    public int order;
    public int status;

    @SerializedName("type")
    public ScreenType screenType;

    public long parentFid;
    public long mid;
    public Data data;
    public MediaFrame media;

    public abstract List<List<Vote>> getSections();
    public abstract Vote getVote();
}
