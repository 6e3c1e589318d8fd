/*
 * A section middle row: a ResultItemRow fixed to SECTION_MIDDLE that wraps one Vote.
 */
package com.telsatia.android.model.ui;

import com.telsatia.android.model.Vote;

public class ResultMiddleItemRow extends ResultItemRow {
	
	public ResultMiddleItemRow(Vote vote) {
		super(ResultRowType.SECTION_MIDDLE, vote);
	}

}
