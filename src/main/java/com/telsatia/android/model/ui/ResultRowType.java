/*
 * The kinds of result row. Each row subclass passes one constant from its constructor, so getType
 * tells the rows apart.
 */
package com.telsatia.android.model.ui;

public enum ResultRowType {
	TITLE,
	SECTION_SINGLE,
	SECTION_HEADER,
	SECTION_MIDDLE,
	SECTION_FOOTER,
	DOWNLOAD_PLAY_BUTTON,
	APPROVE_PHOTO_BUTTON,
	SPONSOR
}
