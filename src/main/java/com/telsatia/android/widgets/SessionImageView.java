/*
 * Network image view whose URL a subclass derives from the app's current session. It loads at
 * construction, again when the session receiver reports a loaded session, and on resume. pause and
 * resume unregister and register the receiver. The receiver is created and the first load made
 * only outside edit mode.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.loaders.ImageLoaderHolder;
import com.telsatia.android.model.Session;
import com.telsatia.android.social.SessionLoadedListener;
import com.telsatia.android.social.SessionLoadedReceiver;

public abstract class SessionImageView extends NetworkImageView implements SessionLoadedListener {
    private SessionLoadedReceiver sessionReceiver;
    private String url;

    public SessionImageView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	initLoader(context);
    }

    public SessionImageView(Context context, AttributeSet attrs) {
	super(context, attrs);
	initLoader(context);
    }

    private void initLoader(Context context) {
	if (!isInEditMode()) {
	    sessionReceiver = new SessionLoadedReceiver(context, this);
	    refreshImage();
	}
    }

    protected abstract String buildUrl(Session s);

    @Override
    public void onSessionLoaded() {
	refreshImage();
    }

    private void refreshImage() {
	Session s = AppConfig.getInstance().getSession();
	// With no session yet nothing loads, and onSessionLoaded tries again later.
	if (s != null) {
	    final String newUrl = buildUrl(s);
	    // A new request starts only when the URL differs, ignoring case, so repeated session
	    // events or resumes don't restart an unchanged load.
	    if (url == null || !url.equalsIgnoreCase(newUrl)) {
		url = newUrl;
		setImageUrl(url, ImageLoaderHolder.getInstance());
	    }
	}
    }

    public void pause() {
	sessionReceiver.unregister();
    }

    public void resume() {
	sessionReceiver.register();
	refreshImage();
    }
}
