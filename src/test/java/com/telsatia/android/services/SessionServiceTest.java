/*
 * Checks how the splash hands over to the gallery with a session built from the show's files. The
 * first test reads the gallery items, territory data and dictionary from the fetched session, then
 * waits for a pre-cached image. The second test moves shellData.json out of the served folder so
 * the bundled session shows first. It then puts the file back and waits for the fetched session to
 * replace the bundled one.
 */
package com.telsatia.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.ShowRun;
import com.telsatia.android.activities.GalleryActivity;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.loaders.ImageLoaderHolder;
import com.telsatia.android.model.Session;

import org.junit.Test;

import java.io.File;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionServiceTest {

    @Test
    public void theSplashGoesOnToTheGalleryWithTheShowsSessionAndPrefetchesThePreCacheImages() throws Exception {
        ShowRun show = new ShowRun();
        AppHost host = show.host;
        show.start();

        GalleryActivity gallery = host.waitFor(GalleryActivity.class, 20000);

        Session session = AppConfig.getInstance().getSession();
        String base = show.server.url();
        assertEquals(base + "/images/gallery-1.png", session.getGallery().items.get(0).source);
        // The default screen size takes the phone full banner entry.
        assertEquals(base + "/pages/fullbanner.html", session.getTerritoryData().generalFullBannerPhone);
        assertEquals("Thank you for voting!", session.getDictionary().thankyouForVotingAfterVoteMessage);
        assertTrue(host.waitUntil(() -> "Rehearsals".equals(
                ((TextView) gallery.findViewById(R.id.messageTV)).getText().toString()), 5000));
        // preCache.json alone names competitor 303; preCacheSid-7.json comes with the status
        assertTrue(host.waitUntil(() -> ImageLoaderHolder.getInstance().isCached(
                base + "/images/competitor-303-medium.png", 0, 0), 15000));
        show.server.stop();
    }

    @Test
    public void whileTheShowsFilesCannotBeHadTheBundledSessionShowsAndTheFetchedOneFollows() throws Exception {
        ShowRun show = new ShowRun();
        // Renaming the file out of showData makes the stub server unable to serve it; renameTo
        // returns false on failure, hence the assertion.
        File shellData = new File(show.folder, "showData/42/shellData.json");
        File away = new File(show.folder, "shellData.away");
        assertTrue(shellData.renameTo(away));
        AppHost host = show.host;
        show.start();

        GalleryActivity gallery = host.waitFor(GalleryActivity.class, 20000);
        TextView message = gallery.findViewById(R.id.messageTV);
        // This text comes from the session bundled with the app, shown while the show's file
        // cannot be fetched.
        assertTrue(host.waitUntil(() -> "Tonight on the show".equals(message.getText().toString()), 5000));

        // The file is restored while the app runs, so only a later fetch by the app can bring in
        // the Rehearsals text.
        assertTrue(away.renameTo(shellData));
        assertTrue(host.waitUntil(() -> "Rehearsals".equals(message.getText().toString()), 10000));
        // The gallery's third item must now come from the fetched session.
        assertEquals(show.server.url() + "/pages/about.html", AppConfig.getInstance().getSession().getGallery().items.get(2).source);
        show.server.stop();
    }
}
