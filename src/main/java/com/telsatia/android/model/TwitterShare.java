/*
 * Gson-mapped fields for a Twitter share: URL, text, hashtags, related, via and picture link, plus
 * yes and no description strings, each read from a literal dotted "twitter." key.
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

public class TwitterShare {

    @SerializedName("twitter.url")
    public String url;

    @SerializedName("twitter.text")
    public String text;

    @SerializedName("twitter.hashtags")
    public String hashTags;

    @SerializedName("twitter.related")
    public String related;

    @SerializedName("twitter.via")
    public String via;

    @SerializedName("twitter.description.key.yes")
    public String yesText;

    @SerializedName("twitter.description.key.no")
    public String noText;

    @SerializedName("twitter.picture.link")
    public String pictureLink;
}
