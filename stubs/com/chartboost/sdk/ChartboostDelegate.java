// Stand-in for the Chartboost SDK's delegate (the ad service is not rebuilt here).
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
    public abstract void didCacheInterstitial(String location);

    public abstract void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);

    public abstract void didDisplayInterstitial(String location);

    public abstract boolean shouldDisplayInterstitial(String location);
}
