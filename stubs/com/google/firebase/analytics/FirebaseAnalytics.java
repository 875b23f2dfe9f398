// Stand-in for Firebase Analytics (the analytics service is not rebuilt here): one instance for
// the app, which logs each event through android.util.Log while collection is enabled.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setMinimumSessionDuration(long milliseconds) {
        // this stand-in keeps no sessions
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        // this stand-in keeps no sessions
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            Log.i("FirebaseAnalytics", "event " + name + (params == null ? "" : " " + params));
        }
    }
}
