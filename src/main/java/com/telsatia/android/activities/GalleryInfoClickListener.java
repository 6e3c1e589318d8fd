/*
 * Opens a SettingsDialog over the gallery activity on each click, building a new dialog instance
 * every time rather than reusing one.
 */
package com.telsatia.android.activities;

import android.view.View;

import com.telsatia.android.dialogs.SettingsDialog;

class GalleryInfoClickListener implements View.OnClickListener {

    final GalleryActivity activity;

    GalleryInfoClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new SettingsDialog(activity).show();
    }

}
