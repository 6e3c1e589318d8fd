package com.telsatia.android.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.telsatia.android.R;

/**
 * A simple {@link android.app.Dialog} that shows a loading indicator.
 */
public class LoadingDialog extends Dialog {

    /**
     * Initialize a new instance of {@link LoadingDialog}.
     *
     * @param context The application or activity {@link Context}.
     */
    public LoadingDialog(final Context context) {
        super(context, R.style.LoadingDialog);
        this.setContentView(R.layout.dialog_loading);
        // Not cancelable, so back presses and outside touches cannot close it; the caller has to
        // dismiss it.
        this.setCancelable(false);
    }
}
