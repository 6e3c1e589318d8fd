/*
 * Gson root for the gallery: a Slider plus items from JSON "gallery".
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Gallery {

    public Slider slider;

    @SerializedName("gallery")
    public List<GalleryItem> items;

}
