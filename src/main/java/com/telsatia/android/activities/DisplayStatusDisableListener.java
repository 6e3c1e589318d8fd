package com.telsatia.android.activities;

import com.telsatia.android.widgets.PullViewListener;

class DisplayStatusDisableListener implements PullViewListener {

    final DisplayStatusActivity activity;

    DisplayStatusDisableListener(DisplayStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullComplete() {
        activity.submitVote(false);
    }
}
