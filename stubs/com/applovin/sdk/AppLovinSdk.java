// Stand-in for the AppLovin SDK (the ad service is not rebuilt here): one SDK for the app.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }
}
