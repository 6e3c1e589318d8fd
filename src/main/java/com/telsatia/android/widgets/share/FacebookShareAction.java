/*
 * Shares the current vote through Facebook. It records an analytics event and tells the listener
 * the share has started. It then opens the share flow through FacebookHelper, where
 * FacebookPostListener turns the dialog's result into the posted, cancelled or error callback.
 */
package com.telsatia.android.widgets.share;

import android.content.Context;

import com.telsatia.android.R;
import com.telsatia.android.social.AnalyticsTracker;
import com.telsatia.android.social.FacebookHelper;

public class FacebookShareAction extends ShareAction {

  @Override
  public int getIcon() {
    return R.drawable.vote_share_btn;
  }

  @Override
  public void share(final Context context, final ShareListener listener) {
    new AnalyticsTracker().trackVoteShareFacebook();
    listener.onStarted();
    FacebookHelper.shareVoteOnFacebook(context, new FacebookPostListener(this, listener));
  }
}
