/*
 * Covers the login screen's side paths using the bundled session's dictionary: the terms link, a
 * Facebook profile that cannot be fetched, a denied and a failed Twitter sign-in, and back on the
 * login and approval screens. Each test gets a fresh AppHost and LoginActivity from openLogin. One
 * stub Twitter server is shared by the whole class, and its properties are set as system
 * properties so that twitter4j talks to it. ShowRun.alert() gives the latest alert's text, or null
 * when none was shown, and ShowRun.loading() tells whether the loading indicator is up.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.facebook.Session;
import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.ShowRun;
import com.telsatia.android.model.Dictionary;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.model.SocialNetwork;
import com.telsatia.android.social.AppPreferences;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.TwitterServer;

/** The login screen with the bundled session: terms, sign-in errors and cancel, and back. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    private static TwitterServer twitter;
    private AppHost host;
    private Dictionary dictionary;
    private LoginActivity login;

    @BeforeClass
    public static void twitter() throws Exception {
        // Started once, before any LoginActivity is launched, so every Twitter sign-in in the
        // class goes to this stub.
        twitter = TwitterServer.start(0);
        twitter.twitter4jProperties().forEach(System::setProperty);
    }

    @AfterClass
    public static void stopTwitter() {
        twitter.stop();
    }

    @Before
    public void openLogin() {
        host = new AppHost();
        dictionary = ShowRun.bundledSession(host.app).getDictionary();
        login = (LoginActivity) host.launch(new Intent(host.app, LoginActivity.class));
    }

    @Test
    public void theTermsLinkOpensTheTerritorysTermsInTheInternalBrowser() {
        TextView terms = login.findViewById(R.id.loginTermsTV);
        assertEquals(dictionary.loginTermsRed, terms.getText().toString());
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);

        // The first clickable span in the terms text is clicked directly, as a tap would do. It
        // must open the internal browser with the terms URL as its "url" extra.
        InternalBrowserActivity browser = host.waitFor(InternalBrowserActivity.class, 2000);
        assertEquals("http://www.tvshow.example/terms", browser.getIntent().getStringExtra("url"));
    }

    @Test
    public void aProfileThatCannotBeFetchedShowsTheFacebookError() {
        // A null test profile makes the profile fetch fail. The result must be the Facebook error
        // alert, with loading cleared and the login still current.
        Session.setTestProfile(null);
        login.fetchFacebookProfile(Session.openActiveSession(login, true, (session, state, e) -> { }));
        host.step();

        assertEquals(dictionary.loginFacebookErrorMessage, ShowRun.alert());
        assertFalse(ShowRun.loading());
        assertSame(login, host.current());
    }

    @Test
    public void aDeniedTwitterSignInOnlyHidesTheLoadingAndAFailedOneShowsTheTwitterError() throws Exception {
        login.findViewById(R.id.twitterButton).performClick();
        // TwitterSignInTest.authorise answers the stub's authorisation step. With deny=1 the user
        // refuses, which only ends the loading and shows no alert.
        TwitterSignInTest.authorise(host, "&deny=1");
        host.waitUntil(() -> !ShowRun.loading(), 5000);
        assertSame(login, host.current());
        assertNull(ShowRun.alert());

        // With the stub stopped, the next attempt cannot connect. It must show the Twitter error
        // and hide the loading.
        twitter.stop();
        login.findViewById(R.id.twitterButton).performClick();
        host.waitUntil(() -> ShowRun.alert() != null, 10000);
        assertEquals(dictionary.loginTwitterErrorMessage, ShowRun.alert());
        assertFalse(ShowRun.loading());
    }

    @Test
    public void backOnTheLoginAndApprovalScreensAsksAndConfirmingLogsOutToTheGallery() {
        login.onBackPressed();
        assertEquals(dictionary.backButtonLoginMessage, ShowRun.alert());
        // The negative button only dismisses, leaving the login screen in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.step();
        assertSame(login, host.current());

        LoginCredentials credentials = new LoginCredentials();
        credentials.setSocialNetwork(SocialNetwork.Facebook);
        // proceedWithCredentials with a bare Facebook credential moves on to PicApprovalActivity
        // without a real sign-in.
        login.proceedWithCredentials(credentials);
        PicApprovalActivity approval = host.waitFor(PicApprovalActivity.class, 2000);
        approval.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dictionary.backButtonLoginMessage, ShowRun.alert());
        // Confirming on the approval screen logs out: the stored credentials are cleared and the
        // gallery comes up.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        host.waitFor(GalleryActivity.class, 2000);
        assertNull(new AppPreferences(host.app).getLoginCredentials());
    }
}
