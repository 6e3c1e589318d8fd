/*
 * Serializable competitor record mapped by Gson, where JSON "cid" fills id and "tid" fills
 * territoryId, plus an Image.
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Competitor implements Serializable {
    @SerializedName("cid")
    public long id;
    public int status;
    public String name;

    @SerializedName("tid")
    public int territoryId;

    public Image image;
}
