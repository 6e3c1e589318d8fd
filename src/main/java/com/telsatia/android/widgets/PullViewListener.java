/*
 * Callback fired by PullView after a committed pull finishes its slide-out animation.
 */
package com.telsatia.android.widgets;

public interface PullViewListener {
	void onPullComplete();
}
