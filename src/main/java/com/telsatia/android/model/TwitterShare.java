package com.telsatia.android.model;

import com.google.a.a.b_2;

/**
 * Keys share the twitter prefix and mirror FacebookShare, with yes and no texts and a picture
 * link.
 */
public class TwitterShare {

    @b_2(a = "twitter.url")
    public String url;

    @b_2(a = "twitter.text")
    public String text;

    @b_2(a = "twitter.hashtags")
    public String hashTags;

    @b_2(a = "twitter.related")
    public String related;

    @b_2(a = "twitter.via")
    public String via;

    @b_2(a = "twitter.description.key.yes")
    public String yesText;

    @b_2(a = "twitter.description.key.no")
    public String noText;

    @b_2(a = "twitter.picture.link")
    public String pictureLink;
}
