package com.telsatia.android.model;

import com.google.a.a.b_2;

import java.io.Serializable;

public class GalleryItem implements Serializable {

    public FileType type;
    /**
     * Key src fills source and thumb fills thumbnail; type and text have no key.
     */
    @b_2(a = "src")
    public String source;
    @b_2(a = "thumb")
    public String thumbnail;

    public String text;

}
