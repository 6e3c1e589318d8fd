/*
 * Signs in through a stub Twitter OAuth server and checks what the app registers with the show
 * server for a user under 18. The stub's twitter4j settings are copied into system properties
 * before the show run is built, so the app's Twitter client talks to the stub. authorise() stands
 * in for the user in the internal browser: it requests the authorise page with form answers, reads
 * the redirect without following it, and hands the callback to the browser's WebViewClient. The
 * picture-approval form then supplies the parent's email before the voting screen opens.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.ShowRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import stubs.ShowServer;
import stubs.TwitterServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterSignInTest {

    /** Plays the browser: opens the authorise page with the given form answers and hands on where it redirects. */
    static void authorise(AppHost host, String answers) throws Exception {
        InternalBrowserActivity browser = host.waitFor(InternalBrowserActivity.class, 10000);
        // The answers are appended raw to the authorise URL, so they must begin with & as the
        // caller's do.
        URL url = new URL(browser.getIntent().getStringExtra("url") + answers);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // If redirects were followed, the Location header would be consumed and the callback lost;
        // getHeaderField is what sends the request.
        connection.setInstanceFollowRedirects(false);
        String callback = connection.getHeaderField("Location");
        // Passing the callback to the client makes the app handle it as a WebView navigation it
        // intercepts.
        new BrowserWebViewClient(browser).shouldOverrideUrlLoading(browser.findViewById(R.id.webView), callback);
    }

    @Test
    public void signedInWithTwitterAndUnder18TheParentsEmailIsRegistered() throws Exception {
        TwitterServer twitter = TwitterServer.start(0);
        twitter.twitter4jProperties().forEach(System::setProperty);
        ShowRun show = new ShowRun();
        show.status("vote-open", 230);
        AppHost host = show.pointApp();
        LoginActivity login = (LoginActivity) host.launch(new Intent(host.app, LoginActivity.class));

        login.findViewById(R.id.twitterButton).performClick();
        authorise(host, "&screen_name=alice&name=Alice");
        PicApprovalActivity approval = host.waitFor(PicApprovalActivity.class, 10000);
        approval.findViewById(R.id.under18Button).performClick();
        ((EditText) approval.findViewById(R.id.parentEmailET)).setText("mum@example.org");
        approval.findViewById(R.id.formNextButton).performClick();
        host.waitFor(DisplayStatusActivity.class, 10000);

        // Only one user has registered, so the first entry is that user.
        ShowServer.User user = show.server.users().values().iterator().next();
        assertEquals("Twitter", user.fields().get("socialNetwork"));
        assertEquals(twitter.users().get("alice").get("id_str").getAsString(), user.fields().get("socialId"));
        assertEquals("Alice", user.fields().get("name"));
        assertEquals("1", user.fields().get("picApproved"));
        assertEquals("mum@example.org", user.fields().get("parentEmail"));
        // The registered socialToken must be an access token the stub issued for this screen name.
        assertEquals("alice", twitter.accessTokens().get(user.fields().get("socialToken")));
        // The registered picture URL must answer 200, so it has to point at a reachable image.
        assertEquals(200, ((HttpURLConnection) new URL(user.fields().get("picURL")).openConnection()).getResponseCode());
    }
}
