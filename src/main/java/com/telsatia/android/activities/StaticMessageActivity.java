/*
 * Text-only status screen: on creation it reads the current status data from StatusStore and shows
 * its main and waiting texts, hiding the waiting block when it is not flagged. The header, logo
 * and banner widgets pause and resume with the activity, and StatusActivity routes to the next
 * screen when a newer status arrives.
 */
package com.telsatia.android.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsatia.android.R;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.Data;
import com.telsatia.android.widgets.BannerView;
import com.telsatia.android.widgets.HeaderView;
import com.telsatia.android.widgets.LogoView;

public class StaticMessageActivity extends StatusActivity {

    private HeaderView header;
    private LogoView logo;
    private BannerView banner;
    private TextView messageText;
    private TextView loadingText;
    private ViewGroup waitingContainer;

    private void showStatus() {
        Data data = StatusStore.getInstance().getStatus().frame.data;
        loadingText.setText(data.waitingText);
        messageText.setText(data.mainText);
        // Any nonzero showWaitingText shows the block; 0 removes it from the layout.
        int visibility = (data.showWaitingText != 0) ? View.VISIBLE : View.GONE;
        waitingContainer.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_message);

        header = (HeaderView) findViewById(R.id.header);
        logo = (LogoView) findViewById(R.id.logoView);
        banner = (BannerView) findViewById(R.id.bannerView);
        messageText = (TextView) findViewById(R.id.messageTV);
        loadingText = (TextView) findViewById(R.id.loadingTV);
        waitingContainer = (ViewGroup) findViewById(R.id.waitingContainer);
        // Called after every view lookup, on which it depends; it runs only once, at creation.
        showStatus();
        analytics.trackTempType();
        // Back then returns to the gallery rather than finishing.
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
