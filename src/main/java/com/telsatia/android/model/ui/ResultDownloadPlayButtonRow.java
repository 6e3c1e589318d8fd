/*
 * A DOWNLOAD_PLAY_BUTTON result row that stores a URL and an IconType as given, and returns each
 * through a getter.
 */
package com.telsatia.android.model.ui;

import com.telsatia.android.model.IconType;

public class ResultDownloadPlayButtonRow extends ResultRow {

	private IconType mIconType;
	private String mURL;
	
	public ResultDownloadPlayButtonRow(String URL, IconType iconType) {
		super(ResultRowType.DOWNLOAD_PLAY_BUTTON);
		mURL = URL;
		mIconType = iconType;
	}


	public IconType getIconType() {
		return mIconType;
	}

	public String getUrl() {
		return mURL;
	}
}
