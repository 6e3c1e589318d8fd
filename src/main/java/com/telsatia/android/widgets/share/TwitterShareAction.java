/*
 * Shares the current vote as a tweet by opening Twitter's tweet-intent page in the app's internal
 * browser. It fills the territory's tweet template with the contestant, the song and the yes or no
 * text for the saved vote. It URL-encodes each query value and reports the share as posted once
 * the browser starts.
 */
package com.telsatia.android.widgets.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telsatia.android.R;
import com.telsatia.android.activities.InternalBrowserActivity;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.TwitterShare;
import com.telsatia.android.model.Vote;
import com.telsatia.android.social.AnalyticsTracker;
import com.telsatia.android.social.AppPreferences;

import java.io.UnsupportedEncodingException;

public class TwitterShareAction extends ShareAction {

  /**
   * URL-encodes one query value, so "a b&c" becomes "a+b%26c", and returns an empty string if
   * UTF-8 encoding is refused.
   */
  private String encode(String item) {
    String result = "";
    try {
      result = java.net.URLEncoder.encode(item,"UTF-8");
    } catch (UnsupportedEncodingException e) {
      //Do nothing
    }

    return result;
  }

  @Override
  public int getIcon() {
    return R.drawable.twitter_share;
  }

  @Override
  public void share(Context context, ShareListener listener) {
    new AnalyticsTracker().trackVoteShareTwitter();
    TwitterShare share = AppConfig.getInstance().getSession().getTerritoryData().twitterShare;
    Vote vote = StatusStore.getInstance().getStatus().getVote();
    // When the saved value for this vote id is true, share.yesText is used, and when it is false,
    // share.noText.
    boolean voteVal = new AppPreferences(context).getVoteValue(vote.id);
    String votedFor = voteVal ? share.yesText:share.noText;

    // Replaces the {Contestant}, {Song} and {Vote} placeholders in the template with the values
    // from the vote.
    String text = TextUtils.replace(share.text, new String[] { "{Contestant}", "{Song}", "{Vote}"}, new CharSequence[] { vote.competitor.name, vote.songName, votedFor }).toString();

    String shareUrl = String.format("https://twitter.com/intent/tweet?text=%s&via=%s&url=%s&related=%s&hashtags=%s", encode(text),encode(share.via), encode(share.url), encode(share.related), encode(share.hashTags));

    Intent browserIntent = new Intent(context, InternalBrowserActivity.class);
    browserIntent.putExtra("url", shareUrl);
    context.startActivity(browserIntent);
    // This reports the share as posted once the browser activity has been started, not after the
    // tweet is sent, and onStarted is not called here.
    listener.onPosted();
  }
}
