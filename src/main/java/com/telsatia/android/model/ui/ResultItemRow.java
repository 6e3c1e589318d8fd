/*
 * Base class for rows that show a Vote. Each subclass fixes the row type, and the Vote is kept as
 * given.
 */
package com.telsatia.android.model.ui;

import com.telsatia.android.model.Vote;

public abstract class ResultItemRow extends ResultRow {

	private Vote mVote;

	public ResultItemRow(ResultRowType type, Vote vote) {
		super(type);
		mVote = vote;
	}

	public Vote getVote() {
		return mVote;
	}
	
}
