/*
 * Frame holding a flat list of Vote, whose getVote returns the first element.
 */
package com.telsatia.android.model;

import android.util.Log;

import java.util.List;

public class VoteFrame extends Frame {

    private static final String TAG = VoteFrame.class.getSimpleName();

    public List<Vote> votes;

    @Override
    public List<List<Vote>> getSections() {
        // log error, this shouldn't happen
        Log.wtf(TAG, "getVote() was called, this shouldn't happen");
        return null;
    }

    @Override
    public Vote getVote() {
        // Throws if votes is null or empty; entries after the first are never returned here.
        return votes.get(0);
    }
}
