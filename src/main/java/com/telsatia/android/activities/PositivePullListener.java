/*
 * Pull listener bound to one DisplayStatusActivity: when a pull is completed it submits a positive
 * vote (true).
 */
package com.telsatia.android.activities;

import com.telsatia.android.widgets.PullViewListener;

class PositivePullListener implements PullViewListener {

    final DisplayStatusActivity activity;

    PositivePullListener(DisplayStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullComplete() {
        activity.submitVote(true);
    }
}
