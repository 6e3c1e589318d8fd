package com.telsatia.android.model;

import com.google.a.a.b_2;

public class TerritoryData {

    /**
     * Keys nest with dots: version.android selects a Version whose own keys again start with
     * version.
     */
    @b_2(a = "version.android")
    public Version version;

    @b_2(a = "gallery.downloadLink")
    public DownloadLink downloadLink;

    @b_2(a = "share.facebook")
    public FacebookShare facebookShare;

    @b_2(a = "share.twitter")
    public TwitterShare twitterShare;

    @b_2(a = "login.mainLogo.big")
    public String loginMainLogoBig;

    @b_2(a = "login.mainLogo.small")
    public String loginMainLogoSmall;

    @b_2(a = "login.termsLink")
    public String loginTermLink;

    @b_2(a = "general.HeaderLogo.big")
    public String headerLogoBig;

    @b_2(a = "general.HeaderLogo.small")
    public String headerLogoSmall;

    /**
     * Key and field both read sponser, exactly as written.
     */
    @b_2(a = "general.sponserLogo.big")
    public String sponserLogoBig;

    @b_2(a = "general.sponserLogo.small")
    public String sponserLogoSmall;

    @b_2(a = "general.flip.tablet")
    public String flipTablet;

    @b_2(a = "general.flip.mobile")
    public String flipMobile;

    @b_2(a = "general.Banner.Tablet")
    public String generalBannerTablet;

    @b_2(a = "general.Banner.Phone")
    public String generalBannerPhone;

    @b_2(a = "general.fullBanner.Tablet")
    public String generalFullBannerTablet;

    @b_2(a = "general.fullBanner.Phone")
    public String generalFullBannerPhone;

    /**
     * The only numeric field here; it is 0 when not set.
     */
    @b_2(a = "general.fullBanner.ttl")
    public int generalFullBannerTTL;
}
