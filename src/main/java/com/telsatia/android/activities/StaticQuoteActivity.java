/*
 * Quote status screen: on creation it reads the current status from StatusStore and shows the
 * quote text, the quoted person's name and picture, and the waiting text when flagged. The picture
 * URL is the large variant on tablets and the medium one elsewhere. The header, logo and banner
 * widgets pause and resume with the activity, and StatusActivity routes away when a newer status
 * arrives.
 */
package com.telsatia.android.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsatia.android.R;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.Data;
import com.telsatia.android.model.Status;
import com.telsatia.android.widgets.BannerView;
import com.telsatia.android.widgets.HeaderView;
import com.telsatia.android.widgets.LoaderImageView;
import com.telsatia.android.widgets.LogoView;

public class StaticQuoteActivity extends StatusActivity {

    private HeaderView header;
    private LogoView logo;
    private BannerView banner;
    private LoaderImageView famousImage;
    private TextView quoteText;
    private TextView famousName;
    private TextView loadingText;
    private ViewGroup waitingContainer;

    private void showStatus() {
        // Reads the store once, at creation, and expects the status to have a frame with data and
        // a media image.
        Status status = StatusStore.getInstance().getStatus();
        Data data = status.frame.data;
        // A nonzero showWaitingText shows the waiting block; 0 hides it as GONE.
        int visibility = (data.showWaitingText != 0) ? View.VISIBLE : View.GONE;
        waitingContainer.setVisibility(visibility);

        loadingText.setText(data.waitingText);

        String imageUrl;
        // The tablet check is cached after the first call.
        if(isLargeImageEnabled()) {
            imageUrl = status.frame.media.image.large;
        } else {
            imageUrl = status.frame.media.image.medium;
        }
        famousImage.setImageUrl(imageUrl);
        quoteText.setText(data.mainText);
        famousName.setText(data.artistName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_static_quote);
        header = (HeaderView) findViewById(R.id.header);
        logo = (LogoView) findViewById(R.id.logoView);
        banner = (BannerView) findViewById(R.id.bannerView);
        famousImage = (LoaderImageView) findViewById(R.id.famousIV);
        quoteText = (TextView) findViewById(R.id.quoteTV);
        famousName = (TextView) findViewById(R.id.famousNameTV);
        loadingText = (TextView) findViewById(R.id.loadingTV);
        waitingContainer = (ViewGroup) findViewById(R.id.waitingContainer);
        // Runs after all the views are found, since it writes into each of them.
        showStatus();
        analytics.trackTempType();
        setBackConfirmEnabled(true);
    }

    @Override protected void onPause() {
        super.onPause();

        header.pause();
        logo.pause();
        banner.onPause();
    }

    @Override protected void onResume() {
        super.onResume();

        header.resume();
        logo.resume();
        banner.onResume();
    }
}
