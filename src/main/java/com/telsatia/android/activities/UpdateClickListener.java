/*
 * Dialog button listener that opens the given version's update link through the splash activity's
 * external-URL opener.
 */
package com.telsatia.android.activities;

import android.content.DialogInterface;

import com.telsatia.android.model.Version;

/**
 * Handles the Update button on the Update dialog.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {

    final SplashScreenActivity activity;
    final Version version;

    UpdateClickListener(final SplashScreenActivity activity, final Version version) {
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The link is read from the version passed at construction, and the pressed button is not
        // checked.
        this.activity.openExternalUrl(this.version.updateLink);
    }
}
