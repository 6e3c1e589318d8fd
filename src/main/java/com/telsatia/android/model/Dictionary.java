/*
 * Localized UI text loaded by Gson from a flat JSON object whose keys are dotted strings such as
 * "general.loading". Each key fills one String field, and a key the JSON lacks leaves its field
 * null, so code reading these fields must handle null. Fields are grouped by key prefix: register,
 * gallery, back button, login, vote, connection, share and age gate.
 */
package com.telsatia.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these fields by reflection, so code inspection would otherwise report them as unused.
 */
@SuppressWarnings("UnusedDeclaration")
public class Dictionary {

    /**
     * The dots belong to one literal key, not a path into nested objects; Gson matches the whole
     * string exactly.
     */
    @SerializedName("general.loading")
    public String generalLoadingMessage;

    /**
     * Field names may differ from the key text, as here; renaming a field is harmless, while
     * changing the annotation string changes which JSON value is read.
     */
    @SerializedName("register.RegisterTextGrey")
    public String votationElapsed;

    @SerializedName("register.registerTitle")
    public String checkInInTimeTitle;

    @SerializedName("register.registerTitle.notRegisterDic")
    public String checkInMissedTitle;

    @SerializedName("register.registerTitle.notRegisterWaitDic")
    public String checkInElapsedTitle;

    @SerializedName("register.swipeToRegisterText")
    public String checkInSwipeText;

    @SerializedName("register.afterCheckin")
    public String waitingNextSongMessage;

    @SerializedName("gallery.title")
    public String galleryTitle;

    @SerializedName("gallery.enter")
    public String galleryButtonText;

    @SerializedName("gallery.downloadTitle")
    public String galleryDownloadTitle;

    @SerializedName("gallery.downloadSongsLabel")
    public String galleryDownloadSongsLabel;

    @SerializedName("gallery.facebookLoginLabel")
    public String galleryFacebookLoginLabel;

    @SerializedName("gallery.facebookLoginTitle")
    public String galleryFacebookLoginTitle;

    @SerializedName("gallery.facebookLoginApprove")
    public String galleryFacebookLoginApprove;

    /**
     * Keys without the ".reg" suffix fill the gallery back-button dialog fields; the matching
     * ".reg" keys below fill the login variant.
     */
    @SerializedName("back.button.content")
    public String backButtonGalleryMessage;

    @SerializedName("back.button.title")
    public String backButtonGalleryTitle;

    @SerializedName("back.button.confirm")
    public String backButtonGalleryConfirm;

    @SerializedName("back.button.dismiss")
    public String backButtonGalleryCancel;

    /**
     * Same four dialog parts as above, selected by the ".reg" suffix and stored in the
     * backButtonLogin fields.
     */
    @SerializedName("back.button.content.reg")
    public String backButtonLoginMessage;

    @SerializedName("back.button.title.reg")
    public String backButtonLoginTitle;

    @SerializedName("back.button.confirm.reg")
    public String backButtonLoginConfirm;

    @SerializedName("back.button.dismiss.reg")
    public String backButtonLoginCancel;

    @SerializedName("back.button.on.voting")
    public String backButtonVotingText;

    @SerializedName("login.mainText")
    public String loginMainText;

    @SerializedName("login.termsRed")
    public String loginTermsRed;

    @SerializedName("login.checkbox1Terms")
    public String loginCheckBox1Terms;

    @SerializedName("login.checkbox1a")
    public String loginCheckBox1A;

    @SerializedName("login.checkbox1b")
    public String loginCheckBox1B;

    @SerializedName("login.checkbox2")
    public String loginCheckBox2;

    @SerializedName("login.voteFB")
    public String loginWithFBButtonText;

    @SerializedName("login.TW")
    public String loginWithTwitterButtonText;

    @SerializedName("login.voteNoFB")
    public String loginWithoutFBButtonText;

    /**
     * Only these two login keys carry the ".android" suffix, so the JSON must supply them under
     * that exact name.
     */
    @SerializedName("login.FB.error.android")
    public String loginFacebookErrorMessage;

    @SerializedName("login.TW.error.android")
    public String loginTwitterErrorMessage;

    @SerializedName("vote.voteTitle.voteCloseDic")
    public String thankyouForVotingCloseVoteMessage;

    @SerializedName("vote.voteTitle.afterVoteDic")
    public String thankyouForVotingAfterVoteMessage;

    @SerializedName("vote.waitText")
    public String defaultWaitingVoteMessage;

    @SerializedName("vote.voteTitle.resultsDic")
    public String resultPreliminaryMessage;

    @SerializedName("vote.voteTitle.pushVoteDic")
    public String pushVoteMessage;

    @SerializedName("vote.pass")
    public String votePass;

    @SerializedName("vote.fail")
    public String voteFail;

    @SerializedName("vote.beforeResults")
    public String beforeResultsMessage;

    @SerializedName("vote.afterVote")
    public String afterVoteMessage;

    @SerializedName("noConnection.tex")
    public String noInternetConnectionMessage;

    @SerializedName("finalScreen.picApprove")
    public String finalScreenPicApprove;

    @SerializedName("share.vote")
    public String shareVoteText;

    /**
     * Age gate strings, running from the title screen through the form, including its email
     * validation error.
     */
    @SerializedName("agegate.title")
    public String ageTitle;
    @SerializedName("agegate.subtitle")
    public String ageSubtTitle;
    @SerializedName("agegate.under18")
    public String ageUnder18;
    @SerializedName("agegate.over18")
    public String ageOver18;
    @SerializedName("agegate.no")
    public String ageNoThanks;
    @SerializedName("agegate.formtitle")
    public String ageFormTitle;
    @SerializedName("agegate.formsubtitle")
    public String ageFormSubTitle;
    @SerializedName("agegate.formnopic")
    public String ageFormNoPic;
    @SerializedName("agegate.formnext")
    public String ageFormNext;
    @SerializedName("agegate.formemailerror")
    public String ageFormValidationError;
}
