/*
 * Entry point that creates the analytics tracker and then starts AdIdFetchTask on a new thread,
 * giving it this activity. It then routes through Navigator using the intent's data URI, which is
 * null for a plain launch.
 */
package com.telsatia.android.activities;

import android.app.Activity;
import android.os.Bundle;

import com.telsatia.android.core.Navigator;
import com.telsatia.android.social.AnalyticsTracker;

/**
 * Launcher and deep-link target: passes the advertising id to the tracker in the background and
 * routes by the link's data.
 */
public class InitialActivity extends Activity {

    AnalyticsTracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = new AnalyticsTracker();
        new Thread(new AdIdFetchTask(this)).start();
        new Navigator(this).handleDeepLink(getIntent().getData());
    }
}
