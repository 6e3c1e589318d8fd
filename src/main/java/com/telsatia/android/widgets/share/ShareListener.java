/*
 * The callbacks a share action uses to report how a share went.
 */
package com.telsatia.android.widgets.share;

public interface ShareListener {
  public void onStarted();
  public void onCancelled();
  public void onPosted();
  public void onError(Exception e);
}
