/*
 * Plays short interface and voting sounds from one lazily created SoundPool. The constructor
 * queues six raw resources for loading and registers a SoundLoadListener, which sets ready once a
 * load completes. Until then, every play call is silently dropped.
 */
package com.telsatia.android.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.telsatia.android.R;
import com.telsatia.android.RisingApplication;

public class SoundManager {

    private static SoundManager instance;

    private SoundPool soundPool;
    private int votePositiveSoundId;
    private int voteNegativeSoundId;
    private int voteResultSoundId;
    private int clickSoundId;
    private int sliderSoundId;
    private int alertSoundId;
    /**
     * Package-private so SoundLoadListener can set it; it turns true after the first completed
     * load, not after all six.
     */
    boolean ready;
    private SoundLoadListener loadListener = new SoundLoadListener(this);

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }

        return instance;
    }

    private SoundManager() {
        // At most six sounds play at once, on the music stream; the last argument is the
        // sample-rate quality.
        soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(loadListener);

        alertSoundId = soundPool.load(RisingApplication.getContext(), R.raw.alert, 0);
        clickSoundId = soundPool.load(RisingApplication.getContext(), R.raw.gen_click, 0);
        sliderSoundId = soundPool.load(RisingApplication.getContext(), R.raw.slider_check, 0);
        voteNegativeSoundId = soundPool.load(RisingApplication.getContext(), R.raw.vote_negative, 0);
        votePositiveSoundId = soundPool.load(RisingApplication.getContext(), R.raw.vote_positive, 0);
        voteResultSoundId = soundPool.load(RisingApplication.getContext(), R.raw.vote_result, 0);

    }

    /**
     * Plays with the music stream's maximum volume on both channels, priority 1, no loop and
     * normal rate; the returned stream id is discarded.
     */
    private void playSound(int id) {
        if (ready) {
            AudioManager audioManager = (AudioManager) RisingApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            soundPool.play(id, maxVolume, maxVolume, 1, 0, 1f);
        }
    }

    public void playClick() {
        playSound(clickSoundId);
    }

    public void playSlider() {
        playSound(sliderSoundId);
    }

    public void playVotePositive() {
        playSound(votePositiveSoundId);
    }

    public void playVoteNegative() {
        playSound(voteNegativeSoundId);
    }

    public void playVoteResult() {
        playSound(voteResultSoundId);
    }
}
