package com.telsatia.android.widgets.share;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

/**
 * Turns one WebDialog result into exactly one ShareListener callback: posted, cancelled or error.
 */
class FacebookPostListener implements WebDialog.OnCompleteListener {
  final FacebookShareAction action;
  final ShareListener listener;
  FacebookPostListener(FacebookShareAction action, ShareListener listener) {
    this.action = action;
    this.listener = listener;
  }

  @Override
  public void onComplete(Bundle values,
      FacebookException error) {
    // The values bundle is only read when there is no error.
    if (error == null) {
      // A post id means the story was posted
      final String postId = values.getString("post_id");
      if (postId != null) {
        listener.onPosted();
      } else {
        // No post id: treated as cancelled
        listener.onCancelled();
      }
    } else if (error instanceof FacebookOperationCanceledException) {
      // Dialog was cancelled
      listener.onCancelled();
    } else {
      // Any other failure, e.g. a network error
      listener.onError(error);
    }
  }
}
