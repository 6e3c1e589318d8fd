package com.telsatia.android.model;

import com.google.a.a.b_2;

import java.io.Serializable;
import java.util.List;

public abstract class Frame implements Serializable {
    @b_2(a = "fid")
    public long id;

    public long sid;
    public int order;
    public int status;

    @b_2(a = "type")
    public ScreenType screenType;

    public long parentFid;
    public long mid;
    public Data data;
    public MediaFrame media;

    /**
     * StaticFrame answers getSections and VoteFrame answers getVote; the other call logs and
     * returns null.
     */
    public abstract List<List<Vote>> getSections();
    public abstract Vote getVote();
}
