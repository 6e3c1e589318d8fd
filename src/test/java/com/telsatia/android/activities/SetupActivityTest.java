package com.telsatia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.telsatia.android.AppHost;
import com.telsatia.android.ShowRun;
import com.telsatia.android.core.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    /**
     * Builds the ACTION_VIEW intent the system would deliver for the link; the qa value is
     * concatenated unencoded, so callers pass plain tokens.
     */
    private static Intent link(String qa) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("telsatia://start?qa=" + qa));
    }

    @Test
    public void theSetupCodeLinkOpensTheSetupScreenWhoseValuesPointTheAppAtTheShowServer() throws Exception {
        ShowRun show = new ShowRun();
        AppHost host = show.host;
        SetupActivity setup = (SetupActivity) host.launch(link("YOUR_SETUP_CODE"));

        show.setup(setup, true);
        // Stepping lets the screen started by the setup screen come to the front before
        // host.current() is checked.
        host.step();

        assertTrue(host.current() instanceof SplashScreenActivity);
        assertEquals("Developer mode is on", ShadowToast.getTextOfLatestToast());
        AppConfig config = AppConfig.getInstance();
        // Per-show files sit under showData/42/ on the stub server. Only status and shell data
        // take the qa suffix; the other files keep their plain names.
        String files = show.server.url() + "/showData/42/";
        assertEquals(files + "shellDataqa.json", config.getShellDataUrl());
        assertEquals(files + "statusqa.json", config.getStatusUrl());
        assertEquals(files + "data.json", config.getDataUrl());
        assertEquals(files + "dictionary.json", config.getDictionaryUrl());
        assertEquals(files + "preCache.json", config.getPreCacheUrl());
        // The URL getters return format templates. The pre-cache one takes a session id, so 7
        // gives preCacheSid-7.json. The vote check takes three values in vi, u, t order, and the
        // submit takes four in vi, u, v, t order.
        assertEquals(files + "preCacheSid-7.json", String.format(config.getPreCacheSidUrl(), 7));
        assertEquals(show.server.url() + "/register.php", config.getRegisterUrl());
        assertEquals(show.server.url() + "/c?vi=1&u=2&t=3", String.format(config.getVoteCheckUrl(), 1, 2, 3));
        assertEquals(show.server.url() + "/v?vi=1&u=2&v=1&t=3", String.format(config.getVoteSubmitUrl(), 1, 2, 1, 3));
        host.waitFor(GalleryActivity.class, 20000);
        // The [QA] prefix on the slider text shows that the gallery was built from the qa shell
        // data file rather than the plain one.
        assertEquals("[QA] Slide to enter the show", config.getSession().getGallery().slider.text);
        show.server.stop();
    }

    @Test
    public void theQaLinkSwitchesToTheQaFilesOfTheDefaultShow() {
        AppHost host = new AppHost();
        host.launch(link("1"));

        assertTrue(host.current() instanceof SplashScreenActivity);
        assertEquals("QA mode is on", ShadowToast.getTextOfLatestToast());
        assertTrue(AppConfig.getInstance().isQaMode());
        // With no setup values the default host stays; only the file names change.
        assertEquals("http://cdn.tvshow.example/showData/42/statusqa.json", AppConfig.getInstance().getStatusUrl());
        assertEquals("http://cdn.tvshow.example/showData/42/shellDataqa.json", AppConfig.getInstance().getShellDataUrl());
    }
}
