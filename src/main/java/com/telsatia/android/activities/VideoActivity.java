/*
 * Plays the video named by the intent's "url" extra with a standard media controller, showing the
 * loading dialog until the player is prepared. The close button, playback completion and the back
 * key all finish the activity.
 */
package com.telsatia.android.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.telsatia.android.R;

public class VideoActivity extends BaseActivity implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        View.OnClickListener {

    private VideoView videoView;

    @Override public void onClick(View view) {
        finish();
    }

    @Override public void onCompletion(MediaPlayer mediaPlayer) {
        finish();
    }

    /**
     * Returning false reports the error as unhandled, which leaves VideoView's own error handling
     * to run.
     */
    @Override public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);
        findViewById(R.id.closeButton).setOnClickListener(this);
        videoView = (VideoView) findViewById(R.id.videoView);
        Intent intent = getIntent();
        // The url extra is required, because Uri.parse does not accept null.
        String url = intent.getStringExtra("url");
        videoView.setVideoURI(Uri.parse(url));

        videoView.requestFocus();
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);

        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // Playback can be requested before the player is prepared; onPrepared then hides the
        // loading dialog shown next.
        videoView.start();
        showLoading();
        setBackConfirmEnabled(true);
    }

    @Override public void onPrepared(MediaPlayer mediaPlayer) {
        hideLoading();
    }

    /**
     * Overrides BaseActivity's gallery redirect, so back always just closes the video.
     */
    @Override public void onBackPressed() {
        finish();
    }
}
