/*
 * The settings object handed to Melrerel.start, as SdkRun and SetupTest do. The constructor fills
 * in the application id and the SDK's key pair, so every new instance carries the same values.
 */
package com.telsatia.android.social;

import com.melrerel.MelrerelSettings;
import com.telsatia.android.activities.InitialActivity;

/**
 * The push SDK's settings for this app. The application id is the launcher activity's class name,
 * which the SDK's inbox screens open when they close.
 */
public class MelrerelConfig extends MelrerelSettings {

    public MelrerelConfig() {
        setApplicationId(InitialActivity.class.getName());
        setAppSdkKey("YOUR_MELREREL_SDK_KEY");
        setAppSecretKey("YOUR_MELREREL_SECRET_KEY");
    }
}
