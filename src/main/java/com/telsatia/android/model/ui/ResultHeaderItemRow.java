/*
 * A section header row: a ResultItemRow fixed to SECTION_HEADER that wraps one Vote.
 */
package com.telsatia.android.model.ui;

import com.telsatia.android.model.Vote;

public class ResultHeaderItemRow extends ResultItemRow {

	public ResultHeaderItemRow(Vote vote) {
		super(ResultRowType.SECTION_HEADER, vote);
	}
	
}
