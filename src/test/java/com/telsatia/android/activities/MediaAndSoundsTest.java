/*
 * Runs the media screens and the sound effects on one launched app, with a Facebook sign-in and
 * the SoundManager's SoundPool watched through its Robolectric shadow. Sound buttons must stay
 * silent until the shadow reports the sound loaded. The video must play the item's URL and close
 * on completion. The gallery slider, the status screen's slider and the pull views must play their
 * sounds only on a full gesture, and a results status must play the result sound. Statuses are
 * pushed straight into StatusStore, each followed by a host step.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.ShowRun;
import com.telsatia.android.core.SoundManager;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.SocialNetwork;
import com.telsatia.android.network.StatusSamples;
import com.telsatia.android.widgets.PageByPageGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaAndSoundsTest {

    private AppHost host;

    /** A slow finger from (x, y) by dx: down, three moves, up. */
    private static void drag(View view, float x, float y, float dx) {
        long t = SystemClock.uptimeMillis();
        // The events are 1 s apart, so the gesture is slow and not a fling. For example, x=10 and
        // dx=400 give 10, 110, 210, 410, 410, with the up event at the end point.
        float[] xs = {x, x + dx / 4, x + dx / 2, x + dx, x + dx};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, actions[i], xs[i], y, 0));
        }
    }

    private static void slide(View slider, float part) {
        // The drag starts 5 px inside the left padding at mid-height and covers part of the width:
        // part 1 is the full width, 0.2 a fifth of it.
        drag(slider, slider.getPaddingLeft() + 5, slider.getHeight() / 2f, slider.getWidth() * part);
    }

    /** Plays the display: draws the screen (the pull views animate in onDraw) while time passes. */
    private void frames(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Twenty draws onto a fresh bitmap the size of the decor view, each followed by a looper
        // step, give the onDraw animation time to reach its end.
        for (int i = 0; i < 20; i++) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            host.step();
        }
    }

    @Test
    public void videoPlaysAndClosesAndSlidePullResultsAndSoundButtonsPlayOnceLoaded() throws Exception {
        host = new AppHost();
        ShowRun.signIn(host.app, SocialNetwork.Facebook, "Ana");
        // The pool is read from SoundManager's private field, so the shadow watches the same pool
        // the app plays on.
        ShadowSoundPool sounds = shadowOf((SoundPool) ShowRun.field(SoundManager.getInstance(), "soundPool"));

        host.launchApp();
        host.waitFor(InternalBrowserActivity.class, 20000);
        GalleryActivity gallery = host.waitFor(GalleryActivity.class, 5000);

        // sound buttons: silent until the sounds are loaded
        gallery.findViewById(R.id.infoButton).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        View developer = settings.findViewById(R.id.screenzButton);
        // On the first pass nothing is loaded, so the click plays nothing. After
        // notifyResourceLoaded, the second pass must play gen_click.
        for (int loaded = 0; loaded < 2; loaded++) {
            developer.performClick();
            assertEquals(loaded == 1, sounds.wasResourcePlayed(R.raw.gen_click));
            host.step();
            // Each click also opens a screen, which is finished here so that the next click starts
            // from the gallery and its dialog.
            host.current().finish();
            host.step();
            sounds.notifyResourceLoaded(R.raw.gen_click, true); // the audio system has loaded a sound
        }
        settings.dismiss();

        // the video plays its URL and closes at its end
        ((PageByPageGallery) gallery.findViewById(R.id.gallery)).performItemClick(null, 1, 1);
        VideoActivity video = host.waitFor(VideoActivity.class, 1000);
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoView));
        assertEquals("http://cdn.tvshow.example/media/promo.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // Firing the completion listener must close the video screen and return to the gallery.
        player.getOnCompletionListener().onCompletion(null);
        host.step();
        assertEquals(gallery, host.current());

        // the slider: disabled without a status, and a short slide springs back; both silent
        View slider = gallery.findViewById(R.id.slideButton);
        // Without a status, the full slide does nothing; the status is stored only afterwards.
        slide(slider, 1);
        StatusStore.getInstance().update(host.app, StatusSamples.read("status-checkin-open.json"));
        host.step();
        // A fifth of the width springs back, so there is no slider sound and the gallery stays
        // current.
        slide(slider, 0.2f);
        host.step();
        assertFalse(sounds.wasResourcePlayed(R.raw.slider_check));
        assertEquals(gallery, host.current());
        slide(slider, 1);
        assertTrue(sounds.wasResourcePlayed(R.raw.slider_check));
        DisplayStatusActivity status = host.waitFor(DisplayStatusActivity.class, 1000);

        slide(status.findViewById(R.id.slideButton), 1);
        // The status screen's slider plays the same sound, making two playbacks in all.
        assertEquals(2, sounds.getResourcePlaybacks(R.raw.slider_check).size());
        host.run(1000); // the check-in request to the unreachable ballot host fails
        StatusStore.getInstance().update(host.app, StatusSamples.read("status-vote-open.json"));
        host.step();
        // a pull let go short of its end springs back silently; a full one plays the vote sound
        View pull = status.findViewById(R.id.positivePullView);
        // The test takes 180 dp, converted to pixels with the screen density, as the pull's full
        // travel. Half of it must spring back; twice it must reach the end and vote.
        float maxOffset = 180 * pull.getResources().getDisplayMetrics().density;
        drag(pull, 10, pull.getHeight() / 2f, maxOffset / 2);
        frames(status);
        assertFalse(sounds.wasResourcePlayed(R.raw.vote_positive));
        drag(pull, 10, pull.getHeight() / 2f, maxOffset * 2);
        frames(status);
        assertTrue(sounds.wasResourcePlayed(R.raw.vote_positive));

        StatusStore.getInstance().update(host.app, StatusSamples.read("status-results.json"));
        host.step();
        // A results status plays vote_result as soon as it is applied.
        assertTrue(sounds.wasResourcePlayed(R.raw.vote_result));

        // TestActivity only has to launch and inflate a TextView named contestantName.
        Activity test = host.launch(new Intent(host.app, TestActivity.class));
        assertEquals(TestActivity.class, test.getClass());
        assertTrue(test.findViewById(R.id.contestantName) instanceof TextView);
    }
}
