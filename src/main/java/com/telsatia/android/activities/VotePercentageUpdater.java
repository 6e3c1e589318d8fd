/*
 * Runnable that applies one vote to DisplayStatusActivity's counter view. The first argument is
 * true only for a BLUE vote, and the second is the vote's final percentage.
 */
package com.telsatia.android.activities;

import com.telsatia.android.model.Color;
import com.telsatia.android.model.Vote;

class VotePercentageUpdater implements Runnable {

    final DisplayStatusActivity activity;
    final Vote vote;

    VotePercentageUpdater(DisplayStatusActivity activity, Vote vote) {
        this.activity = activity;
        this.vote = vote;
    }

    @Override
    public void run() {
        activity.counterView.setResult(vote.color == Color.BLUE, vote.finalPercentage);
    }
}
