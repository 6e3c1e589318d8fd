package com.melrerel.gcm;

import android.content.Context;

import com.google.android.a.b_2;

public class GCMBroadcastReceiver extends b_2 {

	// Name of the service that handles the GCM intents
	@Override
	protected String a(Context context) {
		// Must be kept equal to GCMIntentService's fully qualified name.
		return "com.melrerel.gcm.GCMIntentService";
	}
}
