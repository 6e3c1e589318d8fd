/*
 * Serializable media record attached to a Frame, with id from JSON "mid", plus tid, name, status
 * and an Image.
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaFrame implements Serializable {
    @SerializedName("mid")
    public long id;
    public long tid;
    public String name;
    public int status;

    public Image image;
}
