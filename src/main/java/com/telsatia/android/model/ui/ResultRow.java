/*
 * Root of all result rows. Each subclass passes its own fixed ResultRowType, and getType returns
 * it.
 */
package com.telsatia.android.model.ui;

public abstract class ResultRow {

	private ResultRowType mType;

	public ResultRow(ResultRowType type) {
		mType = type;
	}

	public ResultRowType getType() {
		return mType;
	}
	
}
