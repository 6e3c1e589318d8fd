/*
 * Replaces the back key with a confirmation dialog whose title, message and button labels come
 * from the session dictionary. The positive button goes through BackLoginConfirmListener; the
 * negative one only closes the dialog.
 */
package com.telsatia.android.activities;

import android.app.AlertDialog;

import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.Dictionary;

public class ConfirmBackActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        Dictionary dictionary = AppConfig.getInstance().getSession().getDictionary();
        // With no dictionary the press does nothing: there is no dialog and no finish.
        if(dictionary != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(dictionary.backButtonLoginTitle);
            builder.setMessage(dictionary.backButtonLoginMessage);
            builder.setPositiveButton(dictionary.backButtonLoginConfirm, new BackLoginConfirmListener(this));
            builder.setNegativeButton(dictionary.backButtonLoginCancel, null);
            builder.show();
        }
    }
}
