package com.telsatia.android.model;

import com.google.a.a.b_2;

/**
 * Every field is public and left unassigned in this class; field names need not echo their dotted
 * keys.
 */
@SuppressWarnings("UnusedDeclaration")
public class Dictionary {

    @b_2(a = "general.loading")
    public String generalLoadingMessage;

    /**
     * Name follows use, not the key; the key says RegisterTextGrey.
     */
    @b_2(a = "register.RegisterTextGrey")
    public String votationElapsed;

    @b_2(a = "register.registerTitle")
    public String checkInInTimeTitle;

    @b_2(a = "register.registerTitle.notRegisterDic")
    public String checkInMissedTitle;

    @b_2(a = "register.registerTitle.notRegisterWaitDic")
    public String checkInElapsedTitle;

    @b_2(a = "register.swipeToRegisterText")
    public String checkInSwipeText;

    @b_2(a = "register.afterCheckin")
    public String waitingNextSongMessage;

    @b_2(a = "gallery.title")
    public String galleryTitle;

    @b_2(a = "gallery.enter")
    public String galleryButtonText;

    @b_2(a = "gallery.downloadTitle")
    public String galleryDownloadTitle;

    @b_2(a = "gallery.downloadSongsLabel")
    public String galleryDownloadSongsLabel;

    @b_2(a = "gallery.facebookLoginLabel")
    public String galleryFacebookLoginLabel;

    @b_2(a = "gallery.facebookLoginTitle")
    public String galleryFacebookLoginTitle;

    @b_2(a = "gallery.facebookLoginApprove")
    public String galleryFacebookLoginApprove;

    /**
     * Keys without the .reg suffix fill the gallery back-button fields; the four .reg keys below
     * fill the login ones.
     */
    @b_2(a = "back.button.content")
    public String backButtonGalleryMessage;

    @b_2(a = "back.button.title")
    public String backButtonGalleryTitle;

    @b_2(a = "back.button.confirm")
    public String backButtonGalleryConfirm;

    @b_2(a = "back.button.dismiss")
    public String backButtonGalleryCancel;

    @b_2(a = "back.button.content.reg")
    public String backButtonLoginMessage;

    @b_2(a = "back.button.title.reg")
    public String backButtonLoginTitle;

    @b_2(a = "back.button.confirm.reg")
    public String backButtonLoginConfirm;

    @b_2(a = "back.button.dismiss.reg")
    public String backButtonLoginCancel;

    @b_2(a = "back.button.on.voting")
    public String backButtonVotingText;

    @b_2(a = "login.mainText")
    public String loginMainText;

    @b_2(a = "login.termsRed")
    public String loginTermsRed;

    @b_2(a = "login.checkbox1Terms")
    public String loginCheckBox1Terms;

    @b_2(a = "login.checkbox1a")
    public String loginCheckBox1A;

    @b_2(a = "login.checkbox1b")
    public String loginCheckBox1B;

    @b_2(a = "login.checkbox2")
    public String loginCheckBox2;

    @b_2(a = "login.voteFB")
    public String loginWithFBButtonText;

    @b_2(a = "login.TW")
    public String loginWithTwitterButtonText;

    @b_2(a = "login.voteNoFB")
    public String loginWithoutFBButtonText;

    /**
     * Only the two login error keys carry the .android suffix.
     */
    @b_2(a = "login.FB.error.android")
    public String loginFacebookErrorMessage;

    @b_2(a = "login.TW.error.android")
    public String loginTwitterErrorMessage;

    /**
     * The vote.voteTitle keys end in Dic, like the register title variants above.
     */
    @b_2(a = "vote.voteTitle.voteCloseDic")
    public String thankyouForVotingCloseVoteMessage;

    @b_2(a = "vote.voteTitle.afterVoteDic")
    public String thankyouForVotingAfterVoteMessage;

    @b_2(a = "vote.waitText")
    public String defaultWaitingVoteMessage;

    @b_2(a = "vote.voteTitle.resultsDic")
    public String resultPreliminaryMessage;

    @b_2(a = "vote.voteTitle.pushVoteDic")
    public String pushVoteMessage;

    @b_2(a = "vote.pass")
    public String votePass;

    @b_2(a = "vote.fail")
    public String voteFail;

    @b_2(a = "vote.beforeResults")
    public String beforeResultsMessage;

    @b_2(a = "vote.afterVote")
    public String afterVoteMessage;

    /**
     * The key ends in .tex, not .text; keep it as written.
     */
    @b_2(a = "noConnection.tex")
    public String noInternetConnectionMessage;

    @b_2(a = "finalScreen.picApprove")
    public String finalScreenPicApprove;

    @b_2(a = "share.vote")
    public String shareVoteText;

    /**
     * Age-gate strings follow, each under its own agegate key.
     */
    @b_2(a = "agegate.title")
    public String ageTitle;
    @b_2(a = "agegate.subtitle")
    public String ageSubtTitle;
    @b_2(a = "agegate.under18")
    public String ageUnder18;
    @b_2(a = "agegate.over18")
    public String ageOver18;
    @b_2(a = "agegate.no")
    public String ageNoThanks;
    @b_2(a = "agegate.formtitle")
    public String ageFormTitle;
    @b_2(a = "agegate.formsubtitle")
    public String ageFormSubTitle;
    @b_2(a = "agegate.formnopic")
    public String ageFormNoPic;
    @b_2(a = "agegate.formnext")
    public String ageFormNext;
    /**
     * Key says formemailerror; the field calls it a validation error.
     */
    @b_2(a = "agegate.formemailerror")
    public String ageFormValidationError;
}
