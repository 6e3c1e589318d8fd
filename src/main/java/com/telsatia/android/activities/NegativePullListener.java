/*
 * Pull listener bound to one DisplayStatusActivity: when a pull is completed it submits a negative
 * vote (false).
 */
package com.telsatia.android.activities;

import com.telsatia.android.widgets.PullViewListener;

class NegativePullListener implements PullViewListener {

    final DisplayStatusActivity activity;

    NegativePullListener(DisplayStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullComplete() {
        activity.submitVote(false);
    }
}
