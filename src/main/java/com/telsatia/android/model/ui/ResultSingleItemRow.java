/*
 * A single-item section row: a ResultItemRow fixed to SECTION_SINGLE that wraps one Vote.
 */
package com.telsatia.android.model.ui;

import com.telsatia.android.model.Vote;

public class ResultSingleItemRow extends ResultItemRow {

	public ResultSingleItemRow(Vote vote) {
		super(ResultRowType.SECTION_SINGLE, vote);
	}

}
