/*
 * Settings dialog that shows the app version, toggles push notifications and opens two fixed web
 * pages in the in-app browser. The views are looked up in onCreate, so the click and toggle
 * handlers depend on onCreate having run first. One listener serves all three buttons and tells
 * them apart by comparing the clicked view. The switch writes straight to the stored preferences
 * on every change.
 */
package com.telsatia.android.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.telsatia.android.R;
import com.telsatia.android.activities.InternalBrowserActivity;
import com.telsatia.android.social.AppPreferences;
import com.telsatia.android.social.DeviceInfo;

/**
 * A {@link android.app.Dialog} that shows application information and allows to configure preferences.
 */
public class SettingsDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private View partnerButton;
    private View developerButton;
    private View closeButton;

    private TextView versionText;
    private Switch switchButton;

    /**
     * Created in the constructor, before onCreate, so the switch can read its starting state from
     * it.
     */
    private AppPreferences settings;

    public SettingsDialog(final Context context) {
        super(context, R.style.SettingsDialog);
        this.settings = new AppPreferences(context);
    }

    /**
     * Opens a web page with the in-app browser.
     *
     * @param url The web page URL.
     */
    private void openLink(final String url) {
        // Open the link within the app
        InternalBrowserActivity.start(this.getContext(), url, -1, true);
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Each toggle is saved at once, with no confirm or cancel step.
        this.settings.setPushNotificationsEnabled(isChecked);
    }

    @Override
    public void onClick(final View v) {
        // The clicked view is compared against each stored button in turn, and a view matching
        // none of them is ignored.
        if (this.closeButton.equals(v)) {
            this.dismiss();
        } else if (this.developerButton.equals(v)) {
            this.openLink("http://developer.example/");
        } else if (this.partnerButton.equals(v)) {
            this.openLink("http://www.partner.example/");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_settings);
        this.closeButton = this.findViewById(R.id.closeButton);
        this.closeButton.setOnClickListener(this);
        this.developerButton = this.findViewById(R.id.screenzButton);
        this.developerButton.setOnClickListener(this);
        this.partnerButton = this.findViewById(R.id.keshetButton);
        this.partnerButton.setOnClickListener(this);
        this.versionText = (TextView) this.findViewById(R.id.versionTV);
        // The version name is inserted into the settings_version format string.
        this.versionText.setText(this.getContext()
                .getString(R.string.settings_version, DeviceInfo.getVersionName(this.getContext())));
        this.switchButton = (Switch) this.findViewById(R.id.switchButton);
        // The switch is set before its listener is attached, so showing the dialog does not write
        // the preference back.
        this.switchButton.setChecked(this.settings.isPushNotificationsEnabled());
        this.switchButton.setOnCheckedChangeListener(this);
    }
}
