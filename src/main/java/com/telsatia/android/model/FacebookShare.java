/*
 * Gson-mapped name, caption, description, link and picture link for a Facebook share, each read
 * from a literal dotted "facebook." key. yesText and noText hold the description strings under the
 * "key.yes" and "key.no" keys.
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("UnusedDeclaration")
public class FacebookShare {

    @SerializedName("facebook.name")
    public String name;
    @SerializedName("facebook.caption")
    public String caption;
    @SerializedName("facebook.description")
    public String description;
    @SerializedName("facebook.link")
    public String link;
    @SerializedName("facebook.picture.link")
    public String pictureLink;
    @SerializedName("facebook.description.key.yes")
    public String yesText;
    @SerializedName("facebook.description.key.no")
    public String noText;
}
