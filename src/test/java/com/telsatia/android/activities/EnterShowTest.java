/*
 * Checks that entering the show from the gallery, with a vote-open status published, depends on
 * the stored server uid. A Twitter sign-in with a null uid is sent to LoginActivity, while the
 * same sign-in with uid "1001" reaches DisplayStatusActivity. pointApp() gives a host aimed at the
 * ShowRun's server, and the gallery is relaunched before the second try.
 */
package com.telsatia.android.activities;

import android.content.Intent;

import com.telsatia.android.AppHost;
import com.telsatia.android.ShowRun;
import com.telsatia.android.model.SocialNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterShowTest {

    @Test
    public void fromTheGalleryOnlyAUserWithAServerUidIsRoutedByTheStatus() throws Exception {
        ShowRun show = new ShowRun();
        show.status("vote-open", 230);
        AppHost host = show.pointApp();
        ShowRun.signIn(host.app, SocialNetwork.Twitter, null);

        // Signed in but not yet registered: the approval was never done.
        host.launch(new Intent(host.app, GalleryActivity.class));
        show.enterThroughGallery();
        host.waitFor(LoginActivity.class, 2000);

        // Only the uid changes between the two attempts, so it alone decides where the gallery
        // sends the user.
        ShowRun.signIn(host.app, SocialNetwork.Twitter, "1001");
        host.launch(new Intent(host.app, GalleryActivity.class));
        show.enterThroughGallery();
        host.waitFor(DisplayStatusActivity.class, 5000);
    }
}
