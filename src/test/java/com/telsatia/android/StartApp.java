/*
 * A runner rather than a check. It builds an AppHost, optionally restarts the push SDK, picks the
 * launch intent from system properties, steps the app for a while and writes the last screen to a
 * PNG.
 */
package com.telsatia.android;

import android.content.Intent;
import android.net.Uri;

import com.melrerel.Melrerel;
import com.melrerel.SdkRun;
import com.telsatia.android.activities.InitialActivity;
import com.telsatia.android.activities.SetupActivity;
import com.telsatia.android.social.MelrerelConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as the launcher would (or through -Dlink=telsatia://start?qa=...), runs it for
 * -Dmillis (12000: past the bundled full banner's 5 s over the gallery), prints each screen it
 * reaches and saves the last one to -Dpng.
 * -Dshow=URL goes through the setup screen to the show server at URL (show 42), as a person does;
 * -Dpush=URL starts the push SDK again against the push server at URL.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        String push = System.getProperty("push");
        if (push != null) {
            SdkRun.pointSdk(push);
            // Restarting the SDK after pointSdk makes it talk to the given push server.
            Melrerel.start(host.app, new MelrerelConfig());
        }
        String show = System.getProperty("show");
        // show overrides link: whenever show is set, the setup link is used.
        String link = show != null ? "telsatia://start?qa=YOUR_SETUP_CODE" : System.getProperty("link");
        // Without a link the intent is a bare MAIN. setClass then sends it straight to
        // InitialActivity, with no resolution.
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        host.launch(intent.setClass(host.app, InitialActivity.class));
        if (show != null) {
            ShowRun.setup(host.waitFor(SetupActivity.class, 5000), show, false);
        }
        // Long.getLong reads the property and defaults to 12000, which is 120 steps of 100 ms.
        host.run(Long.getLong("millis", 12000));
        File png = new File(System.getProperty("png", "target/screen.png"));
        host.screenshot(png);
        System.out.println("last screen: " + host.current().getClass().getSimpleName() + ", saved to " + png);
    }
}
