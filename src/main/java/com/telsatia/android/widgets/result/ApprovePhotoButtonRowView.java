/*
 * Builds the result-list row that holds a photo approval button under a title, with both texts
 * taken from the session dictionary. When a row is bound, the button's background is restyled for
 * that row's social network. Taps on the button go to the listener the caller passes in, not to
 * this view.
 */
package com.telsatia.android.widgets.result;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsatia.android.R;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.Dictionary;
import com.telsatia.android.model.ui.ResultApprovePhotoButtonRow;

/**
 * The view in the list that shows the approve photo button.
 */
public class ApprovePhotoButtonRowView extends ResultRowView<ResultApprovePhotoButtonRow> implements View.OnClickListener {
    private Button approveButton;

    public ApprovePhotoButtonRowView(Context context, View.OnClickListener onClickListener) {
        super(context);
        inflater.inflate(R.layout.view_result_approve_photo, this);
        Dictionary dictionary = AppConfig.getInstance().getSession().getDictionary();

        approveButton = (Button) findViewById(R.id.button);
        approveButton.setOnClickListener(this);

        approveButton.setText(dictionary.finalScreenPicApprove);
        // A View keeps only one click listener, so this call replaces the one set just above, and
        // taps on the button reach the caller's listener.
        approveButton.setOnClickListener(onClickListener);

        TextView textView = (TextView) findViewById(R.id.approvePhotoTitle);
        textView.setText(dictionary.galleryFacebookLoginTitle);
    }

    @Override
    protected void bindRow(ResultApprovePhotoButtonRow row) {
        // Only Facebook and Twitter have a background drawable here; any other network leaves the
        // button's current background as it is.
        switch (row.getSocialNetwork()) {
            case Facebook:
                approveButton.setBackgroundResource(R.drawable.fb_button_selector);
                break;
            case Twitter:
                approveButton.setBackgroundResource(R.drawable.twitter_button_selector);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
