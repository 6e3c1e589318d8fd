/*
 * Maps the user's social network to its share action, so ShareButton can pick the icon and the
 * behaviour.
 */
package com.telsatia.android.widgets.share;

import com.telsatia.android.model.SocialNetwork;

class ShareActionFactory {

  // Returns null for networks without a share action
  static ShareAction create(SocialNetwork network) {
    ShareAction action = null;

    // Switching on a null network throws NullPointerException, and a network with no case leaves
    // action null.
    switch (network) {
    case Facebook:
      action = new FacebookShareAction();
      break;
    case Twitter:
      action = new TwitterShareAction();
      break;
    }

    return action;
  }
}
