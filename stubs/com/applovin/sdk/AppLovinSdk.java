// Stand-in for the AppLovin SDK (the ad service is not rebuilt here): one SDK for the app, which
// tells its ads whether the device has a network to load them over.
package com.applovin.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private Context context;

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Whether an ad can be fetched now: the device has a connected network. */
    public boolean isNetworkConnected() {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }
}
