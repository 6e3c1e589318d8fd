/*
 * Serializable gallery entry with a FileType, source and thumbnail strings from "src" and "thumb",
 * and caption text.
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GalleryItem implements Serializable {

    public FileType type;
    @SerializedName("src")
    public String source;
    @SerializedName("thumb")
    public String thumbnail;

    public String text;

}
