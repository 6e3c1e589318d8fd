/*
 * Final results screen: on creation it turns the current status's vote sections into a flat list
 * of typed rows for ResultRowAdapter, sets the title from the session dictionary and records a
 * results event. Clicks that the adapter forwards come back to onClick, which records an approval
 * event and opens picture approval. The list is built only once; newer statuses are left to
 * StatusActivity's routing.
 */
package com.telsatia.android.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatia.android.R;
import com.telsatia.android.adapters.ResultRowAdapter;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.Dictionary;
import com.telsatia.android.model.DownloadLink;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.model.Session;
import com.telsatia.android.model.Status;
import com.telsatia.android.model.Vote;
import com.telsatia.android.model.ui.ResultApprovePhotoButtonRow;
import com.telsatia.android.model.ui.ResultDownloadPlayButtonRow;
import com.telsatia.android.model.ui.ResultFooterItemRow;
import com.telsatia.android.model.ui.ResultHeaderItemRow;
import com.telsatia.android.model.ui.ResultMiddleItemRow;
import com.telsatia.android.model.ui.ResultRow;
import com.telsatia.android.model.ui.ResultSingleItemRow;
import com.telsatia.android.model.ui.ResultSponsorRow;
import com.telsatia.android.model.ui.ResultTitleRow;
import com.telsatia.android.social.AppPreferences;
import com.telsatia.android.widgets.BannerView;
import com.telsatia.android.widgets.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class StaticResultsActivity extends StatusActivity implements View.OnClickListener {

    private HeaderView header;
    private BannerView banner;
    private ListView listView;
    private ResultRowAdapter adapter;
    private TextView titleText;

    /**
     * Row order: a title row, then each section's votes, then an optional download row, an
     * optional approve-photo row and, always last, a sponsor row. It needs a session with
     * territory data and a non-null download link.
     */
    private List<ResultRow> buildRows() {
        Status status = StatusStore.getInstance().getStatus();
        List<ResultRow> rows = new ArrayList<ResultRow>();
        Session session = AppConfig.getInstance().getSession();
        rows.add(new ResultTitleRow(status.frame.data.mainText));
        for(List<Vote> section : status.getSections()) {
            // Null or empty sections add no rows.
            if(section == null || section.size() == 0) {
                continue;
            }

            // A one-vote section gets a single row, not a header plus a footer.
            if(section.size() == 1) {
                rows.add(new ResultSingleItemRow(section.get(0)));
                continue;
            }

            // Longer sections are framed: the first vote is a header, the last a footer and the
            // rest middle rows. Example: 4 votes give header, middle, middle, footer; 2 votes give
            // header then footer.
            for(int i =0; i < section.size(); i++) {
                if(i == 0) {
                    rows.add(new ResultHeaderItemRow(section.get(i)));
                } else if(i == section.size() - 1) {
                    rows.add(new ResultFooterItemRow(section.get(i)));
                } else {
                    rows.add(new ResultMiddleItemRow(section.get(i)));
                }
            }
        }

        DownloadLink downloadLink = session.getTerritoryData().downloadLink;
        if(downloadLink.isVisible) {
            rows.add(new ResultDownloadPlayButtonRow(downloadLink.url, downloadLink.icon));
        }
        AppPreferences preferences = new AppPreferences(this);
        LoginCredentials credentials = preferences.getLoginCredentials();
        // The photo-approval row appears only for a saved login whose picture is not yet approved;
        // with no saved login there is no row.
        if(credentials != null && !credentials.isPicApproved()) {
            rows.add(new ResultApprovePhotoButtonRow(credentials.getSocialNetwork()));
        }
        rows.add(new ResultSponsorRow());
        return rows;
    }

    @Override
    public void onClick(View view) {
        analytics.trackFinalPicApprove();
        appState.openPicApproval();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_results);
        header = (HeaderView) findViewById(R.id.header);
        banner = (BannerView) findViewById(R.id.bannerView);
        listView = (ListView) findViewById(R.id.listView);
        titleText = (TextView) findViewById(R.id.titleTV);

        Dictionary dictionary = AppConfig.getInstance().getSession().getDictionary();
        titleText.setText(dictionary.galleryTitle);

        adapter = new ResultRowAdapter(this, buildRows(), this);
        listView.setAdapter(adapter);
        // Lets focusable views inside rows, such as buttons, take focus instead of the whole row.
        listView.setItemsCanFocus(true);

        analytics.trackFinalResults();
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
