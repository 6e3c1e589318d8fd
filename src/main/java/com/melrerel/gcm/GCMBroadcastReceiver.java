package com.melrerel.gcm;

import android.content.Context;

public class GCMBroadcastReceiver extends com.google.android.gcm.GCMBroadcastReceiver {

	// Name of the service that handles the GCM intents
	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		// Must be kept equal to GCMIntentService's fully qualified name.
		return "com.melrerel.gcm.GCMIntentService";
	}
}
