/*
 * Builds the sponsor row in code: a LogoView centred in the frame, spaced from the rows around it.
 * There is no row data to apply, so binding does nothing.
 */
package com.telsatia.android.widgets.result;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.telsatia.android.R;
import com.telsatia.android.model.ui.ResultSponsorRow;
import com.telsatia.android.widgets.LogoView;

/**
 * The view for the Sponsor Row.
 */
public class SponsorRowView extends ResultRowView<ResultSponsorRow> {
    public SponsorRowView(Context context) {
        super(context);
        LogoView logo = new LogoView(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // The top gap reuses the section separation dimension, so the logo sits as far from the
        // last section as sections sit from each other.
        int topMargin = context.getResources().getDimensionPixelOffset(R.dimen.result_section_separation);
        int bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.result_sponsor_bottom_margin);
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
        logo.setLayoutParams(layoutParams);

        addView(logo);
    }

    /**
     * Nothing is bound, since the logo is fully set up in the constructor.
     */
    @Override
    protected void bindRow(ResultSponsorRow row) {

    }
}
