/*
 * An image button that shares through whichever network the user logged in with. refreshIcon reads
 * the saved login credentials, asks ShareActionFactory for the matching action and shows that
 * action's icon. A click then runs the action with the listener given through setListener.
 */
package com.telsatia.android.widgets.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.telsatia.android.social.AppPreferences;

public class ShareButton extends ImageView implements View.OnClickListener {

  private ShareListener listener;

  private AppPreferences preferences;
  private ShareAction action;

  public ShareButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ShareButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    preferences = new AppPreferences(context);
    setOnClickListener(this);
  }

  public void refreshIcon(){
    // Until this runs, action is null and clicks do nothing, so call it again after the login
    // network changes.
    action = ShareActionFactory.create(preferences.getLoginCredentials().getSocialNetwork());
    if (action != null){
      setImageResource(action.getIcon());
    }
  }

  @Override
  public void onClick(View v) {
    if (action != null){
      // The listener is passed on as it was set, which is null if setListener was never called.
      action.share(getContext(), listener);
    }
  }

  public void setListener(ShareListener listener) {
    this.listener = listener;
  }
}
