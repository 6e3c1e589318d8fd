/*
 * Checks that the app registers again when a status carries a larger registration value than the
 * one stored at registration. After a first registration, a status carrying the same value leaves
 * the auth token alone. Editing status.json to a larger value makes the app re-register under the
 * same uid, and the server keeps the replaced token as old_auth_token.
 */
package com.telsatia.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telsatia.android.AppHost;
import com.telsatia.android.ShowRun;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.LoginResponse;
import com.telsatia.android.social.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistrationRenewalTest {

    @Test
    public void aStatusWithANewerSecretKeyMakesTheAppRegisterAgain() throws Exception {
        ShowRun show = new ShowRun();
        show.status("message", 110);
        AppHost host = show.host;
        show.start();
        // The result of this wait is not asserted; it only gives the first status time to arrive
        // before registering.
        host.waitUntil(() -> StatusStore.getInstance().getStatus() != null, 20000);
        // nobody has registered: nothing to renew
        assertTrue(show.server.users().isEmpty());
        LoginResponse first = show.register(true);
        AppPreferences preferences = new AppPreferences(host.app);
        // The stored registration time equals the value the status carried when the registration
        // was made.
        assertEquals(1700000000L, preferences.getRegistrationTime());
        // statuses with the key of the registration leave it be
        show.status("standard", 115);
        // Running for 2.5 s lets the app see status 115 before the token is compared.
        host.run(2500);
        assertEquals(first.authToken, show.server.users().get(first.uid).authToken());

        show.status("standard", 120);
        show.edit("status.json", "1700000000", "1800000000");

        // Waits for the locally stored token to change, which happens only once the new
        // registration has been answered.
        assertTrue(host.waitUntil(() -> !first.authToken.equals(preferences.getLoginResponse().authToken), 10000));
        LoginResponse renewed = preferences.getLoginResponse();
        assertEquals(first.uid, renewed.uid);
        assertEquals(1800000000L, preferences.getRegistrationTime());
        assertEquals(renewed.authToken, show.server.users().get(first.uid).authToken());
        // The server record keeps the replaced token as old_auth_token next to the new one.
        assertEquals(first.authToken, show.server.users().get(first.uid).fields().get("old_auth_token"));
        show.server.stop();
    }
}
