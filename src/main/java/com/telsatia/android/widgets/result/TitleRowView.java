/*
 * Shows the result list's title row by inflating a layout and setting the bound row's title text
 * on its TextView.
 */
package com.telsatia.android.widgets.result;

import android.content.Context;
import android.widget.TextView;

import com.telsatia.android.R;
import com.telsatia.android.model.ui.ResultTitleRow;

/**
 * The title of the final scores.
 */
public class TitleRowView extends ResultRowView<ResultTitleRow> {
    private TextView titleText;

    public TitleRowView(Context context) {
        super(context);
        inflater.inflate(R.layout.view_result_title, this);
        titleText = (TextView) findViewById(R.id.textView);
    }

    @Override
    public void bindRow(ResultTitleRow row) {
        // The text is replaced on each bind, so a reused view shows the latest row's title.
        titleText.setText(row.getTitle());
    }
}
