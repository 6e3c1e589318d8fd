/*
 * A row of type TITLE that holds the title text passed to its constructor.
 */
package com.telsatia.android.model.ui;

public class ResultTitleRow extends ResultRow {

	private String mTitle;

	public ResultTitleRow(String title) {
		super(ResultRowType.TITLE);
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

}
