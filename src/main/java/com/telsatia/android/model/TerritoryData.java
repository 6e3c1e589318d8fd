/*
 * Per-territory configuration mapped by Gson from a flat JSON object with dotted keys. It holds
 * version info, a download link, share settings, and logo, flip and banner strings in big/small or
 * tablet/phone pairs.
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

public class TerritoryData {

    /**
     * Read from "version.android" as a nested object, so Version's own keys sit inside that
     * object.
     */
    @SerializedName("version.android")
    public Version version;

    @SerializedName("gallery.downloadLink")
    public DownloadLink downloadLink;

    /**
     * These two are nested objects too, mapped by FacebookShare and TwitterShare.
     */
    @SerializedName("share.facebook")
    public FacebookShare facebookShare;

    @SerializedName("share.twitter")
    public TwitterShare twitterShare;

    @SerializedName("login.mainLogo.big")
    public String loginMainLogoBig;

    @SerializedName("login.mainLogo.small")
    public String loginMainLogoSmall;

    @SerializedName("login.termsLink")
    public String loginTermLink;

    @SerializedName("general.HeaderLogo.big")
    public String headerLogoBig;

    @SerializedName("general.HeaderLogo.small")
    public String headerLogoSmall;

    @SerializedName("general.sponserLogo.big")
    public String sponserLogoBig;

    @SerializedName("general.sponserLogo.small")
    public String sponserLogoSmall;

    @SerializedName("general.flip.tablet")
    public String flipTablet;

    @SerializedName("general.flip.mobile")
    public String flipMobile;

    @SerializedName("general.Banner.Tablet")
    public String generalBannerTablet;

    @SerializedName("general.Banner.Phone")
    public String generalBannerPhone;

    @SerializedName("general.fullBanner.Tablet")
    public String generalFullBannerTablet;

    @SerializedName("general.fullBanner.Phone")
    public String generalFullBannerPhone;

    /**
     * Integer read from "general.fullBanner.ttl"; if the key is absent, the field stays 0.
     */
    @SerializedName("general.fullBanner.ttl")
    public int generalFullBannerTTL;
}
