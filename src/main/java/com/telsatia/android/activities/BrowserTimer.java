/*
 * A countdown that closes the in-app browser activity once the whole duration has elapsed; the
 * ticks in between do nothing.
 */
package com.telsatia.android.activities;

import android.os.CountDownTimer;

/**
 * Finishes the associated activity when the countdown ends.
 */
class BrowserTimer extends CountDownTimer {

    final InternalBrowserActivity activity;

    BrowserTimer(final InternalBrowserActivity activity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.finish();
    }

    /**
     * Ticks are ignored, so the countdown interval has no visible effect and only the end matters.
     */
    @Override
    public void onTick(final long millisUntilFinished) {
    }
}
