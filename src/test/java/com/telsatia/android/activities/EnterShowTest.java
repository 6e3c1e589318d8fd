package com.telsatia.android.activities;

import android.content.Intent;

import com.telsatia.android.AppHost;
import com.telsatia.android.R;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.model.SocialNetwork;
import com.telsatia.android.social.AppPreferences;
import com.telsatia.android.widgets.PageByPageGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterShowTest {

    private static void enterThroughTheInAppItem(AppHost host) {
        // The gallery opens with the territory's full banner over it: close that first.
        host.launch(new Intent(host.app, GalleryActivity.class)).findViewById(R.id.closeButton).performClick();
        host.step();
        GalleryActivity gallery = (GalleryActivity) host.current();
        ((PageByPageGallery) gallery.findViewById(R.id.gallery)).performItemClick(null, 3, 3);
    }

    @Test
    public void fromTheGalleryOnlyAUserWithAServerUidIsRoutedByTheStatus() throws Exception {
        AppHost host = new ShowFixture("vote-open").pointApp();
        LoginCredentials credentials = new LoginCredentials();
        credentials.setSocialNetwork(SocialNetwork.Twitter);
        credentials.setSocialId("100000");
        AppPreferences prefs = new AppPreferences(host.app);
        prefs.saveLoginCredentials(credentials);

        // Signed in but not yet registered: the approval was never done.
        enterThroughTheInAppItem(host);
        host.waitFor(LoginActivity.class, 2000);

        credentials.setUserName("1001");
        prefs.saveLoginCredentials(credentials);
        enterThroughTheInAppItem(host);
        host.waitFor(DisplayStatusActivity.class, 5000);
    }
}
