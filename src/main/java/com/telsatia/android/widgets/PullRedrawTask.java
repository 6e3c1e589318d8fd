/*
 * Runnable that invalidates a PullView, so onDraw runs another animation frame.
 */
package com.telsatia.android.widgets;

class PullRedrawTask implements Runnable {
    final PullView view;

    PullRedrawTask(PullView pv) {
	view = pv;
    }

    @Override
    public void run() {
	view.invalidate();
    }

}
