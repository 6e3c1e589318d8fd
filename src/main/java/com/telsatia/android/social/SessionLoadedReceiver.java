/*
 * Wraps a BroadcastReceiver around a SessionLoadedListener. register listens on the given context
 * for the session loaded action. Each matching broadcast calls onSessionLoaded and passes nothing
 * from the intent.
 */
package com.telsatia.android.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Receives the session loaded broadcast of SessionService while registered and passes it to its
 * listener. register and unregister come in pairs, as in onResume and onPause.
 */
public class SessionLoadedReceiver extends BroadcastReceiver {

    private final Context context;
    private final SessionLoadedListener listener;

    public SessionLoadedReceiver(Context context, SessionLoadedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        context.registerReceiver(this, new IntentFilter("com.telsatia.android.action.session.loaded"));
    }

    public void unregister() {
        // Android throws IllegalArgumentException when the receiver isn't registered, which is why
        // every unregister must follow a register.
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onSessionLoaded();
    }
}
