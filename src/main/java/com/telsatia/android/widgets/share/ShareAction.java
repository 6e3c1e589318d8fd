/*
 * The base for one network's share: the icon to show and the share step.
 */
package com.telsatia.android.widgets.share;

import android.content.Context;

abstract class ShareAction {
  abstract int getIcon();

  abstract void share(final Context context, final ShareListener listener);
}
