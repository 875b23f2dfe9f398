// Stand-in for the Chartboost SDK (the ad service is not rebuilt here): lifecycle calls are
// logged, and an interstitial is a placeholder readied per location, used up when shown and open
// until back closes it.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static final String TAG = "Chartboost";
    private static final Set<String> cached = new HashSet<String>();
    private static ChartboostDelegate delegate;
    private static boolean open;

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Log.d(TAG, "startWithAppId " + appId);
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    /** Closes an open interstitial and returns true, or returns false when none is open. */
    public static boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        boolean closed = open;
        open = false;
        return closed;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
        // this stand-in always logs
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(final String location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cached.add(location);
                delegate.didCacheInterstitial(location);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(String location) {
        if (cached.contains(location) && delegate.shouldDisplayInterstitial(location)) {
            cached.remove(location);
            open = true;
            delegate.didDisplayInterstitial(location);
        }
    }
}
