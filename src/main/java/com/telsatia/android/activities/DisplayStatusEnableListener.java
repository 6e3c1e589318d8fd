package com.telsatia.android.activities;

import com.telsatia.android.widgets.PullViewListener;

class DisplayStatusEnableListener implements PullViewListener {

    final DisplayStatusActivity activity;

    DisplayStatusEnableListener(DisplayStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullComplete() {
        activity.submitVote(true);
    }
}
