// Stand-in for the AppLovin SDK's settings (the ad service is not rebuilt here).
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    public void setVerboseLogging(boolean verboseLogging) {
        // this stand-in writes no log of its own
    }
}
