/*
 * Connects the Facebook SDK's active session to the app. It turns a signed-in GraphUser into the
 * LoginCredentials sent to the server, and it opens the feed dialog for the current vote. Both
 * methods read Session.getActiveSession(), so they need an open session. The share also needs
 * AppConfig's session and StatusStore's vote to be loaded, and it reads that vote's stored value
 * from AppPreferences.
 */
package com.telsatia.android.social;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.FacebookShare;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.model.SocialNetwork;
import com.telsatia.android.model.Vote;

public class FacebookHelper {

    /**
     * The credentials of a Facebook user signed in with the active session. The user name stays
     * unset: the server's uid fills it once the login is sent.
     */
    public static LoginCredentials buildLoginCredentials(Activity activity, GraphUser user) {
        LoginCredentials credentials = new LoginCredentials();
        credentials.setSocialNetwork(SocialNetwork.Facebook);
        credentials.setSocialId(user.getId());
        credentials.setName(user.getName());
        // The Graph picture address for the user id with type=large; the credentials carry this
        // address, not the image.
        credentials.setUserProfilePhoto("https://graph.facebook.com/" + user.getId() + "/picture?type=large");
        credentials.setSocialNetworkToken(Session.getActiveSession().getAccessToken());
        credentials.setDeviceType(DeviceInfo.isTablet(activity) ? "tablet" : "phone");
        credentials.setDevicePlataform("android");
        // ANDROID_ID identifies the device to the server, the same value TwitterLogin sends.
        credentials.setUdid(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        return credentials;
    }

    /**
     * Opens the feed dialog for the current vote, filled from the territory's Facebook share texts
     * the way TwitterShareAction fills the tweet.
     */
    public static void shareVoteOnFacebook(Context context, WebDialog.OnCompleteListener listener) {
        FacebookShare share = AppConfig.getInstance().getSession().getTerritoryData().facebookShare;
        Vote vote = StatusStore.getInstance().getStatus().getVote();
        // A stored vote value of true picks yesText, and false picks noText.
        String votedFor = new AppPreferences(context).getVoteValue(vote.id) ? share.yesText : share.noText;
        // TextUtils.replace swaps each placeholder for the value at the same index. A description
        // "{Contestant} sang {Song}: {Vote}" therefore gets the competitor's name, the song name
        // and the yes or no text.
        String description = TextUtils.replace(share.description, new String[] { "{Contestant}", "{Song}", "{Vote}" }, new CharSequence[] { vote.competitor.name, vote.songName, votedFor }).toString();

        Bundle params = new Bundle();
        params.putString("name", share.name);
        params.putString("caption", share.caption);
        params.putString("description", description);
        params.putString("link", share.link);
        params.putString("picture", share.pictureLink);
        new WebDialog.FeedDialogBuilder(context, Session.getActiveSession(), params).setOnCompleteListener(listener).build().show();
    }
}
