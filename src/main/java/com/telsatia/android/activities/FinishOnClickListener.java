/*
 * Dialog button listener that closes the gallery activity, whichever button was pressed.
 */
package com.telsatia.android.activities;

import android.content.DialogInterface;

/**
 * A simple {@link DialogInterface.OnClickListener} that finishes the associated activity.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {

    final GalleryActivity activity;

    FinishOnClickListener(final GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The which argument is not checked, so attaching this to any dialog button finishes the
        // activity.
        this.activity.finish();
    }
}
