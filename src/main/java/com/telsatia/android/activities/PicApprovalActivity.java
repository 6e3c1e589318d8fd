/*
 * onCreate fills the texts from the session dictionary and wires every button to onClick; the
 * under-18 button only swaps the gate for the parent-email form. Each final choice goes through
 * submit, which stores the choice in a Bundle and restarts loader 0, so a repeated choice replaces
 * the earlier request instead of reusing its result. onLoadFinished hides the loading indicator.
 * On success it passes the LoginResponse to the app state, and otherwise it shows the
 * no-connection message.
 */
package com.telsatia.android.activities;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.telsatia.android.R;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.loaders.LoginCredentialsLoader;
import com.telsatia.android.model.Dictionary;
import com.telsatia.android.model.LoginResponse;
import com.telsatia.android.model.Response;

/**
 * Age gate for the profile photo: over 18 approves it, under 18 approves it with a parent's email,
 * and "no thanks" / "no picture" do not. The choice goes to the server with the stored credentials
 * (LoginCredentialsLoader records it on them).
 */
public class PicApprovalActivity extends ConfirmBackActivity implements View.OnClickListener,
        LoaderManager.LoaderCallbacks {

    private Dictionary dictionary;
    private EditText parentEmail;

    /**
     * Binds the text and makes this activity the button's click listener, so every bound button
     * ends up in onClick.
     */
    private void bindButton(int id, String text) {
        bindText(id, text).setOnClickListener(this);
    }

    private void submit(boolean picApproved, String email) {
        showLoading();
        Bundle bundle = new Bundle();
        bundle.putBoolean("pic_approved", picApproved);
        bundle.putString("parent_email", email);
        // The same id 0 is used each time. onCreateLoader reads both values back from this bundle.
        getLoaderManager().restartLoader(0, bundle, this);
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.over18Button:
                submit(true, null);
                break;
            case R.id.under18Button:
                findViewById(R.id.ageGate).setVisibility(View.GONE);
                findViewById(R.id.ageForm).setVisibility(View.VISIBLE);
                break;
            case R.id.formNextButton:
                String email = parentEmail.getText().toString();
                // The whole input must match Patterns.EMAIL_ADDRESS. An empty or malformed address
                // shows the validation message and nothing is submitted.
                if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    submit(true, email);
                } else {
                    showMessage(dictionary.ageFormValidationError);
                }
                break;
            default:
                // "No thanks" and "no picture".
                submit(false, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_approval);

        dictionary = AppConfig.getInstance().getSession().getDictionary();
        bindText(R.id.ageTitleTV, dictionary.ageTitle);
        bindText(R.id.ageSubtitleTV, dictionary.ageSubtTitle);
        bindButton(R.id.over18Button, dictionary.ageOver18);
        bindButton(R.id.under18Button, dictionary.ageUnder18);
        bindButton(R.id.noThanksButton, dictionary.ageNoThanks);
        bindText(R.id.formTitleTV, dictionary.ageFormTitle);
        bindText(R.id.formSubtitleTV, dictionary.ageFormSubTitle);
        parentEmail = (EditText) findViewById(R.id.parentEmailET);
        bindButton(R.id.formNextButton, dictionary.ageFormNext);
        bindButton(R.id.noPicButton, dictionary.ageFormNoPic);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle bundle) {
        // The bundle is the one given to restartLoader, so parent_email is null for the over-18
        // and decline choices.
        return new LoginCredentialsLoader(this, bundle.getBoolean("pic_approved"), bundle.getString("parent_email"));
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        hideLoading();
        // Any failure, whatever its cause, shows the no-connection message; on success the data is
        // cast to LoginResponse.
        Response response = (Response) data;
        if (response.hasSucceed()) {
            appState.onLoginResponse((LoginResponse) response.getData());
        } else {
            showMessage(dictionary.noInternetConnectionMessage);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
