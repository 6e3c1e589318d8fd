/*
 * Sets the SoundManager's ready flag when the SoundPool reports any load finished, whatever the
 * sample or status.
 */
package com.telsatia.android.core;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final SoundManager manager;

    SoundLoadListener(SoundManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        manager.ready = true;
    }
}
