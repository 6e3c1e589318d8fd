/*
 * A sponsor row. It has type SPONSOR and carries no data of its own.
 */
package com.telsatia.android.model.ui;

public class ResultSponsorRow extends ResultRow {

	public ResultSponsorRow() {
		super(ResultRowType.SPONSOR);
	}
	
}
