package com.telsatia.android.activities;

import android.os.CountDownTimer;

/**
 * Simple {@link CountDownTimer} that flags the activity
 * as ready and lets it proceed if it can.
 */
class SplashTimer extends CountDownTimer {

    final SplashScreenActivity activity;

    SplashTimer(final SplashScreenActivity activity, final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Set before proceedIfReady, so the check sees that the splash time has elapsed. Ticks are
        // ignored.
        this.activity.isReady = true;
        this.activity.proceedIfReady();
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }
}
