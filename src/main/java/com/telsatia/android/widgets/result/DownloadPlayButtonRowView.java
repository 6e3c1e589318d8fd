/*
 * Builds the result-list row with a "download to play songs" button and its title, both labelled
 * from the session dictionary. Binding a row stores its URL and, for the known icon types, puts a
 * matching icon to the left of the button text. A tap records an analytics event and then opens
 * the stored URL with whatever app handles it.
 */
package com.telsatia.android.widgets.result;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;

import com.telsatia.android.R;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.model.Dictionary;
import com.telsatia.android.model.ui.ResultDownloadPlayButtonRow;
import com.telsatia.android.social.AnalyticsTracker;

/**
 * The view in the list that shows the "Download to play songs" button.
 */
public class DownloadPlayButtonRowView extends ResultRowView<ResultDownloadPlayButtonRow> implements View.OnClickListener {
    /**
     * Set by bindRow and read by onClick, so a tap opens the URL of the last row bound to this
     * view.
     */
    private String url;
    private Button downloadButton;

    public DownloadPlayButtonRowView(Context context) {
        super(context);

        inflater.inflate(R.layout.view_result_download_play_songs, this);

        downloadButton = (Button) findViewById(R.id.button);
        downloadButton.setOnClickListener(this);
        Dictionary dictionary = AppConfig.getInstance().getSession().getDictionary();
        downloadButton.setText(dictionary.galleryDownloadSongsLabel);
        TextView textView = (TextView) findViewById(R.id.downloadButtoTitle);
        textView.setText(dictionary.galleryDownloadTitle);
    }

    @Override
    protected void bindRow(ResultDownloadPlayButtonRow row) {
        url = row.getUrl();
        // -1 stands for "no icon", so an icon type outside the switch leaves the button's current
        // drawable unchanged.
        int icon = -1;
        switch (row.getIconType()) {
            case VIDEO:
                icon = R.drawable.video;
                break;
            case MUSIC:
                icon = R.drawable.music;
                break;
            case GENERAL:
                icon = R.drawable.general;
                break;
        }
        if (icon != -1) {
            Drawable drawable = getResources().getDrawable(icon);
            // The icon goes on the left, and its intrinsic size is used as its bounds.
            downloadButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        // The event is tracked on every tap, before the URL check, so taps that open nothing are
        // counted too.
        new AnalyticsTracker().trackFinalDownload();
        // Only a URL that URLUtil accepts is opened; otherwise the tap does nothing beyond
        // tracking.
        if (URLUtil.isValidUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getContext().startActivity(intent);
        }
    }
}
