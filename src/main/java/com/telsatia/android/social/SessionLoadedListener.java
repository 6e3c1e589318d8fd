/*
 * One-method callback that SessionLoadedReceiver calls on each broadcast.
 */
package com.telsatia.android.social;

/**
 * Told each time SessionService publishes a session: first the default one, then the fetched one.
 */
public interface SessionLoadedListener {

    void onSessionLoaded();
}
