package com.telsatia.android.activities;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * Fetches the advertising ID and the limit-ad-tracking flag in background from Google Play services.
 */
class AdIdFetchTask implements Runnable {

    final InitialActivity activity;

    AdIdFetchTask(final InitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Pass the advertising ID and the limit-ad-tracking flag to the tracker.
        try {
            // This call blocks and must not run on the main thread, so this task has to be run on
            // a background thread.
            AdvertisingIdClient.Info adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.activity.getApplicationContext());
            this.activity.tracker.setAdvertisingInfo(adIdInfo.getId(), adIdInfo.isLimitAdTrackingEnabled());
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // Ignored; nothing is passed to the tracker.
        }
    }
}
