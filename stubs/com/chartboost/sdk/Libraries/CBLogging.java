// Stand-in for the Chartboost SDK's logging levels (the ad service is not rebuilt here).
package com.chartboost.sdk.Libraries;

public final class CBLogging {
    public enum Level {
        ALL
    }
}
