/*
 * Callbacks from SlideButton when a release snaps the thumb to the on or off end.
 */
package com.telsatia.android.widgets;

public interface SlideListener {
	void onSlideOn();
	void onSlideOff();
}
