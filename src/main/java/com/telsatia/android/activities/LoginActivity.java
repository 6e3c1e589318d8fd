/*
 * Two sign-in flows meet at proceedWithCredentials, which passes the credentials to the app state.
 * Facebook: the button opens the active session with LoginSessionCallback, onActivityResult
 * forwards the platform result to that session, and fetchFacebookProfile requests the user's
 * profile through FacebookUserCallback. Twitter: any other click starts a TwitterLogin, kept in
 * twitterLogin so that onNewIntent can hand it the callback URI. The two error methods hide the
 * loading indicator and show the dictionary's message.
 */
package com.telsatia.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;
import com.telsatia.android.R;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.Dictionary;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.social.TwitterLogin;

/**
 * Signs in with Facebook or Twitter and hands the account's credentials to the app state.
 * Singletask, so Twitter's callback link comes back through onNewIntent.
 */
public class LoginActivity extends ConfirmBackActivity implements View.OnClickListener {

    static final String TAG = LoginActivity.class.getSimpleName();

    private Dictionary dictionary;
    private View facebookButton;
    private TwitterLogin twitterLogin;

    void fetchFacebookProfile(Session session) {
        showLoading();
        // Shows loading first; the request then runs asynchronously and reports to
        // FacebookUserCallback.
        Request.newMeRequest(session, new FacebookUserCallback(this)).executeAsync();
    }

    void proceedWithCredentials(LoginCredentials credentials) {
        appState.submitCredentials(credentials);
    }

    void showFacebookError() {
        hideLoading();
        showMessage(dictionary.loginFacebookErrorMessage);
    }

    void showTwitterError() {
        hideLoading();
        showMessage(dictionary.loginTwitterErrorMessage);
    }

    @Override public void onClick(View view) {
        if(view == facebookButton) {
            // Passing true lets the Facebook login UI appear when no session is already open.
            Session.openActiveSession(this, true, new LoginSessionCallback(this));
        } else {
            showLoading();
            // Each click creates a new TwitterLogin and replaces the previous one, so onNewIntent
            // only ever reaches the latest flow.
            twitterLogin = new TwitterLogin(this, new LoginCallbackAdapter(this));
            twitterLogin.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        com.telsatia.android.model.Session session = AppConfig.getInstance().getSession();
        // A session must already be in AppConfig, because every text on this screen comes from its
        // dictionary.
        dictionary = session.getDictionary();
        bindText(R.id.loginMainTV, dictionary.loginMainText);
        SpannableString terms = new SpannableString(dictionary.loginTermsRed);
        // The span covers the whole terms text, and LinkMovementMethod is what lets a tap on the
        // text reach the span.
        terms.setSpan(new TermsLinkSpan(this, session), 0, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView termsView = (TextView) findViewById(R.id.loginTermsTV);
        termsView.setText(terms);
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
        // bindText returns the bound view, which is kept so that onClick can tell the Facebook
        // button apart.
        facebookButton = bindText(R.id.facebookButton, dictionary.loginWithFBButtonText);
        facebookButton.setOnClickListener(this);
        bindText(R.id.twitterButton, dictionary.loginWithTwitterButtonText).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the active Facebook session so it can complete a login it
        // started.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Twitter's callback link; the activity may also be brought back without one.
        if(twitterLogin != null && intent.getData() != null) {
            twitterLogin.onCallback(intent.getData());
        }
    }
}
