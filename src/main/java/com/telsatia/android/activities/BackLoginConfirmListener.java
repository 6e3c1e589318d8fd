/*
 * Handles the positive button of ConfirmBackActivity's back dialog: whatever button index arrives,
 * it calls logoutToGallery on the activity's Navigator.
 */
package com.telsatia.android.activities;

import android.content.DialogInterface;

class BackLoginConfirmListener implements DialogInterface.OnClickListener {

    final ConfirmBackActivity activity;

    BackLoginConfirmListener(ConfirmBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.appState.logoutToGallery();
    }
}
