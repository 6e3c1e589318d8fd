/*
 * Exercises the gallery screen in one long run on a launched app. It covers the timed full banner,
 * the carousel and its page indicator, each item's target screen, the settings dialog and the
 * confirmed exit. AppHost's run and step calls advance the main looper, so every assertion follows
 * a step that lets posted work happen. Order matters: the banner must close before the gallery is
 * read, and each opened screen is closed so that the next item starts from the gallery.
 */
package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.melrerel.MelrerelManager;
import com.telsatia.android.widgets.PageByPageGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void galleryShowsTheBundledItemsOpensEachAndClosesOnConfirmedBack() {
        AppHost host = new AppHost();
        host.launchApp();
        // the full banner opens over the gallery in the browser and closes after its TTL (5 s)
        InternalBrowserActivity banner = host.waitFor(InternalBrowserActivity.class, 20000);
        // The third screen launched was the gallery, which sits under the banner.
        assertEquals("GalleryActivity", host.screens.get(2));
        assertEquals("file:///android_asset/full_banner.html", banner.getIntent().getStringExtra("url"));
        View bar = banner.findViewById(R.id.browserBar);
        ViewGroup page = (ViewGroup) bar.getParent();
        // The browser bar must be the page's last child, which makes it draw above the web
        // content.
        assertEquals(bar, page.getChildAt(page.getChildCount() - 1));
        // At 4.5 s the banner is still current, and by 5.5 s it has closed, bracketing the 5 s
        // TTL.
        host.run(4500);
        assertEquals(banner, host.current());
        host.run(1000);
        GalleryActivity gallery = (GalleryActivity) host.current();

        PageByPageGallery carousel = gallery.findViewById(R.id.gallery);
        TextView text = gallery.findViewById(R.id.messageTV);
        assertEquals(4, carousel.getCount());
        int dot = gallery.getResources().getDrawable(R.drawable.pager_bullet_selector).getIntrinsicWidth();
        int gap = gallery.getResources().getDimensionPixelOffset(R.dimen.gallery_pager_bullet_horizontal_spacing);
        // The indicator must be exactly as wide as its dots and the gaps between them. For four
        // items that is 4 dots and 3 gaps, so 10 px dots with 6 px gaps would measure 58 px.
        assertEquals(4 * dot + 3 * gap, gallery.findViewById(R.id.pageIndicator).getMeasuredWidth());
        String[] texts = {"Tonight on the show", "Watch the promo", "Visit the show's website", "Join the show and vote"};
        // a finger's swipe to the left settles on the next page, and the item text follows
        float width = carousel.getWidth(), y = carousel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            carousel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, action, width * (0.8f - 0.1f * i), y, 0));
        }
        // Running for one second lets the carousel settle before its position is read.
        host.run(1000);
        assertEquals(1, carousel.getSelectedItemPosition());
        assertEquals(texts[1], text.getText().toString());
        // Selecting backwards from 3 to 0 checks that the text follows setSelection as well as
        // touch.
        for (int i = 3; i >= 0; i--) {
            carousel.setSelection(i);
            host.step();
            assertEquals(texts[i], text.getText().toString());
        }

        String[] opens = {"FullImageActivity", "VideoActivity", "InternalBrowserActivity"};
        String[] urls = {"file:///android_asset/gallery_image.png", "http://cdn.tvshow.example/media/promo.mp4", "http://www.tvshow.example/"};
        // Items 0 to 2 each open their own activity with the item's URL as the "url" extra, and
        // the close button returns to the same gallery instance.
        for (int i = 0; i < 3; i++) {
            carousel.performItemClick(null, i, i);
            host.step();
            assertEquals(opens[i], host.current().getClass().getSimpleName());
            assertEquals(urls[i], host.current().getIntent().getStringExtra("url"));
            if (i == 0) {
                // For the image item, the drawable must already be set after a single step.
                assertNotNull(((ImageView) host.current().findViewById(R.id.customNetworImage)).getDrawable());
            }
            host.current().findViewById(R.id.closeButton).performClick();
            host.step();
            assertEquals(gallery, host.current());
        }

        // entering the show needs a status: without one the INAPP item does nothing
        carousel.performItemClick(null, 3, 3);
        host.step();
        assertEquals(gallery, host.current());

        gallery.findViewById(R.id.infoButton).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals("Version 1.0", ((TextView) settings.findViewById(R.id.versionTV)).getText().toString());
        Switch push = settings.findViewById(R.id.switchButton);
        assertTrue(push.isChecked());
        // After the switch is turned off, MelrerelManager must report push as disabled.
        push.performClick();
        assertFalse(MelrerelManager.isPushEnabled());
        int[] buttons = {R.id.screenzButton, R.id.keshetButton};
        String[] links = {"http://developer.example/", "http://www.partner.example/"};
        // Each link button opens the internal browser. Finishing it returns to the gallery, whose
        // dialog stays open for the next button.
        for (int i = 0; i < 2; i++) {
            settings.findViewById(buttons[i]).performClick();
            host.step();
            assertEquals(links[i], ((InternalBrowserActivity) host.current()).getIntent().getStringExtra("url"));
            host.current().finish();
            host.step();
        }
        settings.findViewById(R.id.closeButton).performClick();
        assertFalse(settings.isShowing());

        // Back does not leave directly: only the positive button of the confirmation finishes the
        // gallery.
        gallery.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to leave the app?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        assertTrue(gallery.isFinishing());
    }
}
