/*
 * Frame whose votes come as sections, each a list of Vote; getSections returns that list directly.
 */
package com.telsatia.android.model;

import android.util.Log;

import java.util.List;

public class StaticFrame extends Frame {

    private static final String TAG = StaticFrame.class.getSimpleName();

    public List<List<Vote>> votes;

    @Override
    public List<List<Vote>> getSections() {
        return votes;
    }

    @Override
    public Vote getVote() {
        // log error, this shouldn't happen
        Log.wtf(TAG, "getVote() was called, this shouldn't happen");
        // Callers get null here, after a Log.wtf entry.
        return null;
    }

}
