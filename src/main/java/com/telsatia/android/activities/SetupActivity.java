/*
 * Form that collects a QA flag, a show URL, a show id and three URL templates. When the apply
 * button, the only view given this listener, is tapped, it hands them all to
 * Navigator.applyDeveloperConfig.
 */
package com.telsatia.android.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telsatia.android.R;
import com.telsatia.android.core.Navigator;

/**
 * Developer setup: points the app at another show server and its register and vote URL templates.
 */
public class SetupActivity extends Activity implements View.OnClickListener {

    private CheckBox qa;
    private EditText showUrl;
    private EditText showId;
    private EditText registerUrl;
    private EditText voteCheckUrl;
    private EditText voteSubmitUrl;

    @Override public void onClick(View view) {
        // The show id must parse as a decimal int, or parseInt throws NumberFormatException. The
        // other fields are passed exactly as typed, and empty strings are passed as they are.
        new Navigator(this).applyDeveloperConfig(qa.isChecked(), showUrl.getText().toString(),
                Integer.parseInt(showId.getText().toString()), registerUrl.getText().toString(),
                voteCheckUrl.getText().toString(), voteSubmitUrl.getText().toString());
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setup);
        qa = (CheckBox) findViewById(R.id.qaCB);
        showUrl = (EditText) findViewById(R.id.showUrlET);
        showId = (EditText) findViewById(R.id.showIdET);
        registerUrl = (EditText) findViewById(R.id.registerUrlET);
        voteCheckUrl = (EditText) findViewById(R.id.voteCheckUrlET);
        voteSubmitUrl = (EditText) findViewById(R.id.voteSubmitUrlET);
        findViewById(R.id.applyButton).setOnClickListener(this);
    }
}
