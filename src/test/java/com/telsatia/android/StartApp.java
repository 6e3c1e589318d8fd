package com.telsatia.android;

import android.content.Intent;
import android.net.Uri;

import com.telsatia.android.activities.InitialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as the launcher would (or through -Dlink=telsatia://start?qa=...), runs it for
 * -Dmillis (8000), prints each screen it reaches and saves the last one to -Dpng.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        String link = System.getProperty("link");
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        host.launch(intent.setClass(host.app, InitialActivity.class));
        host.run(Long.getLong("millis", 8000));
        File png = new File(System.getProperty("png", "target/screen.png"));
        host.screenshot(png);
        System.out.println("last screen: " + host.current().getClass().getSimpleName() + ", saved to " + png);
    }
}
