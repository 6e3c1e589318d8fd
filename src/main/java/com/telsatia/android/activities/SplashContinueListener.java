package com.telsatia.android.activities;

import android.content.DialogInterface;

/**
 * Lets the splash screen go on when the dialog button is clicked.
 */
class SplashContinueListener implements DialogInterface.OnClickListener {

    final SplashScreenActivity activity;

    SplashContinueListener(final SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Continues the splash flow whichever button was pressed.
        this.activity.appState.openGalleryAndClose();
    }
}
