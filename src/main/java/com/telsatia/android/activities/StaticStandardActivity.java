/*
 * Standard status screen with text and an optional image: on creation it reads the current status
 * from StatusStore, fills the waiting and main texts and loads the frame image, large on tablets
 * and medium otherwise. The header, logo and banner widgets follow the activity's pause and
 * resume, and StatusActivity handles later status changes.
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

public class StaticStandardActivity extends StatusActivity {

    private HeaderView header;
    private LogoView logo;
    private BannerView banner;
    private LoaderImageView image;
    private TextView messageText;
    private TextView loadingText;
    private ViewGroup waitingContainer;

    private void showStatus() {
        Status status = StatusStore.getInstance().getStatus();
        // With no status, frame or data, the screen keeps its layout defaults and no image is
        // loaded.
        if(status == null || status.frame == null || status.frame.data == null) {
            return;
        }

        Data data = status.frame.data;

        if(data != null) {
            // Any nonzero showWaitingText, for example 1, shows the waiting block; 0 makes it
            // GONE, so it takes no space.
            int visibility = (data.showWaitingText != 0) ? View.VISIBLE : View.GONE;
            waitingContainer.setVisibility(visibility);
            loadingText.setText(data.waitingText);
            messageText.setText(data.mainText);
        }
        // A frame without an image leaves the image view untouched.
        if(status.frame.media.image != null) {

            String imageUrl;
            if(isLargeImageEnabled()) {
                imageUrl = status.frame.media.image.large;
            } else {
                imageUrl = status.frame.media.image.medium;
            }
            image.setImageUrl(imageUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_standard);
        header = (HeaderView) findViewById(R.id.header);
        logo = (LogoView) findViewById(R.id.logoView);
        banner = (BannerView) findViewById(R.id.bannerView);
        messageText = (TextView) findViewById(R.id.messageTV);
        loadingText = (TextView) findViewById(R.id.loadingTV);
        image = (LoaderImageView) findViewById(R.id.image);
        waitingContainer = (ViewGroup) findViewById(R.id.waitingContainer);
        // Must follow the lookups above, since showStatus writes into those views.
        showStatus();
        analytics.trackTempType();
        // With back-confirm on, the back key returns to the gallery.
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
