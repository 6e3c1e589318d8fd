package com.telsatia.android.model;

import com.google.a.a.b_2;

/**
 * All keys share the facebook prefix; yesText and noText take the description.key.yes and .no
 * entries.
 */
@SuppressWarnings("UnusedDeclaration")
public class FacebookShare {

    @b_2(a = "facebook.name")
    public String name;
    @b_2(a = "facebook.caption")
    public String caption;
    @b_2(a = "facebook.description")
    public String description;
    @b_2(a = "facebook.link")
    public String link;
    @b_2(a = "facebook.picture.link")
    public String pictureLink;
    @b_2(a = "facebook.description.key.yes")
    public String yesText;
    @b_2(a = "facebook.description.key.no")
    public String noText;
}
