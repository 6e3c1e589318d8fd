/*
 * Shows one contestant's vote result in a result-list section: an image, a name, a song, and a
 * percentage coloured for pass or fail. The row type passed to the constructor fixes the view's
 * section styling once: its background, its top margin and whether its separator shows. For that
 * reason a view built for one type should only be reused for rows of the same type. bindRow then
 * fills in the vote data each time a row is shown.
 */
package com.telsatia.android.widgets.result;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.telsatia.android.R;
import com.telsatia.android.model.Color;
import com.telsatia.android.model.Vote;
import com.telsatia.android.model.ui.ResultItemRow;
import com.telsatia.android.model.ui.ResultRowType;
import com.telsatia.android.loaders.ImageLoaderHolder;
import com.telsatia.android.social.DeviceInfo;

/**
 * View for the vote result item.
 */
public class ResultItemView extends ResultRowView<ResultItemRow> {
    private ViewGroup container;
    private NetworkImageView contestantImage;
    private TextView contestantName;
    private TextView contestantSong;
    private TextView contestantResult;
    private View separator;
    /**
     * Read once in the constructor, so tablets load the large image URL and other devices the
     * medium one.
     */
    private boolean useLargeImages;
    private int passColor;
    private int failColor;

    public ResultItemView(Context context, ResultRowType type) {
        super(context);
        inflater.inflate(R.layout.view_result_item, this);
        container = (ViewGroup) findViewById(R.id.container);
        contestantImage = (NetworkImageView) findViewById(R.id.contestantImage);
        contestantName = (TextView) findViewById(R.id.contestantName);
        contestantSong = (TextView) findViewById(R.id.contestantSong);
        contestantResult = (TextView) findViewById(R.id.contestantResult);
        separator = findViewById(R.id.separator);
        // The styling depends only on the type, so it is applied here once and is not touched
        // again in bindRow.
        setSeparator(type);
        setBackground(type);
        setMargin(type);
        useLargeImages = DeviceInfo.isTablet(context);
        passColor = getResources().getColor(R.color.pass);
        failColor = getResources().getColor(R.color.fail);
    }

    private void setBackground(ResultRowType type) {
        // A type outside the switch keeps 0, and setBackgroundResource(0) removes the background.
        int drawable = 0;
        switch (type) {
            case SECTION_HEADER:
                drawable = R.drawable.result_section_header_bg;
                break;
            case SECTION_MIDDLE:
                drawable = R.drawable.result_section_middle_bg;
                break;
            case SECTION_FOOTER:
                drawable = R.drawable.result_section_footer_bg;
                break;
            case SECTION_SINGLE:
                drawable = R.drawable.result_section_single_bg;
                break;
        }
        container.setBackgroundResource(drawable);

        // Padding is set after the background because a background drawable with its own padding
        // replaces the view's padding.
        int padding = getResources().getDimensionPixelOffset(R.dimen.result_section_padding);
        container.setPadding(padding, padding, padding, padding);
    }

    private void setMargin(ResultRowType type) {
        // Only the first row of a section (a header or a single row) gets a top margin, which gaps
        // it from the section above. For example, a three-item section built as HEADER, MIDDLE,
        // FOOTER gets a margin only above the header.
        if (type == ResultRowType.SECTION_HEADER || type == ResultRowType.SECTION_SINGLE) {
            int margin = getResources().getDimensionPixelOffset(R.dimen.result_section_separation);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, margin, 0, 0);
            container.setLayoutParams(layoutParams);
        }
    }

    private void setSeparator(ResultRowType type) {
        // Rows that close a section hide their separator. In a HEADER, MIDDLE, FOOTER section,
        // separators show under the first two rows only.
        if (type == ResultRowType.SECTION_FOOTER || type == ResultRowType.SECTION_SINGLE) {
            separator.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindRow(ResultItemRow row) {
        Vote vote = row.getVote();
        String url = useLargeImages ? vote.competitor.image.large : vote.competitor.image.medium;
        contestantImage.setImageUrl(url, ImageLoaderHolder.getInstance());
        contestantName.setText(vote.competitor.name);
        contestantSong.setText(vote.songName);
        // The percentage is shown as-is with a "%" suffix, e.g. 42 becomes "42%".
        contestantResult.setText(vote.finalPercentage + "%");
        // Only Color.BLUE gets the pass colour; every other colour value is shown in the fail
        // colour.
        contestantResult.setTextColor(vote.color == Color.BLUE ? passColor : failColor);
    }
}
