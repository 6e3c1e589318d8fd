/*
 * Full-page image status screen: on creation it reads the current status from StatusStore, loads
 * the frame image through the shared ImageLoaderHolder loader and shows the waiting text when
 * flagged. The header and banner widgets pause and resume with the activity, and StatusActivity
 * routes away when a newer status arrives.
 */
package com.telsatia.android.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.telsatia.android.R;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.Data;
import com.telsatia.android.model.Status;
import com.telsatia.android.loaders.ImageLoaderHolder;
import com.telsatia.android.widgets.BannerView;
import com.telsatia.android.widgets.HeaderView;

public class StaticFullPageActivity extends StatusActivity {

    private HeaderView header;
    private BannerView banner;
    private NetworkImageView fullPageImage;
    private TextView loadingText;
    private ViewGroup waitingContainer;

    private void showStatus() {
        Status status = StatusStore.getInstance().getStatus();
        Data data = status.frame.data;

        // A nonzero showWaitingText, for example 1, shows the waiting block; 0 makes it GONE, so
        // it takes no space.
        int visibility = (data.showWaitingText != 0) ? View.VISIBLE : View.GONE;
        waitingContainer.setVisibility(visibility);
        loadingText.setText(data.waitingText);

        String imageUrl;
        // Tablets get the large URL and other devices the medium one; BaseActivity caches the
        // tablet check.
        if(isLargeImageEnabled()) {
            imageUrl = status.frame.media.image.large;
        } else {
            imageUrl = status.frame.media.image.medium;
        }
        fullPageImage.setImageUrl(imageUrl, ImageLoaderHolder.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_full_page);

        header = (HeaderView) findViewById(R.id.header);
        banner = (BannerView) findViewById(R.id.bannerView);
        fullPageImage = (NetworkImageView) findViewById(R.id.fullPageIV);
        loadingText = (TextView) findViewById(R.id.loadingTV);
        waitingContainer = (ViewGroup) findViewById(R.id.waitingContainer);
        // Needs the views found above; the screen is drawn only this once.
        showStatus();
        analytics.trackTempType();
        // Back then returns to the gallery.
        setBackConfirmEnabled(true);
    }

    @Override protected void onPause() {
        super.onPause();

        header.pause();
        banner.onPause();
    }

    @Override protected void onResume() {
        super.onResume();

        header.resume();
        banner.onResume();
    }
}
