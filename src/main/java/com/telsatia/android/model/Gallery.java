package com.telsatia.android.model;

import com.google.a.a.b_2;

import java.util.List;

public class Gallery {

    public Slider slider;

    /**
     * The field is items, but its key is gallery.
     */
    @b_2(a = "gallery")
    public List<GalleryItem> items;

}
