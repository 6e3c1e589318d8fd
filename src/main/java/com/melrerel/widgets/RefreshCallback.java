/*
 * Callback run from the list's touch handling when a refresh starts; the list stays in its loading
 * state until onRefreshComplete is called.
 */
package com.melrerel.widgets;

/**
 * Called by {@link PullToRefreshListView} when the user asks for a refresh.
 */
public interface RefreshCallback {
	void onRefresh();
}
