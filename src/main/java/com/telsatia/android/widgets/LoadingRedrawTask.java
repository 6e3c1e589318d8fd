/*
 * Runnable that invalidates a LoadingView so it redraws on a later frame.
 */
package com.telsatia.android.widgets;

class LoadingRedrawTask implements Runnable {
    final LoadingView view;

    LoadingRedrawTask(LoadingView lv) {
	view = lv;
    }

    @Override
    public void run() {
	view.invalidate();
    }
}
