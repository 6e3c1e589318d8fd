/*
 * A section footer row: a ResultItemRow fixed to SECTION_FOOTER that wraps one Vote.
 */
package com.telsatia.android.model.ui;

import com.telsatia.android.model.Vote;

public class ResultFooterItemRow extends ResultItemRow {

	public ResultFooterItemRow(Vote vote) {
		super(ResultRowType.SECTION_FOOTER, vote);
	}

}
