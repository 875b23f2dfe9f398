// Stand-in for the AppLovin SDK's rewarded interstitial (the ad service is not rebuilt here):
// preload readies one placeholder ad (or fails with no network), and show plays it in full and
// rewards it, then it is used up until the next preload; each answer comes later on the main thread.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    /** AppLovin's error code for a load that finds no network. */
    private static final int NO_NETWORK = -103;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(sdk);
    }

    public void setUserIdentifier(String userIdentifier) {
        // no reward server checks the user here
    }

    public void preload(final AppLovinAdLoadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!sdk.isNetworkConnected()) {
                    listener.failedToReceiveAd(NO_NETWORK);
                    return;
                }
                ad = new AppLovinAd() {
                };
                listener.adReceived(ad);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Context context, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdVideoPlaybackListener playbackListener,
                     final AppLovinAdDisplayListener displayListener) {
        if (ad == null) {
            return;
        }
        final AppLovinAd shown = ad;
        ad = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This always plays to 100% and verifies the reward, while the real SDK can report
                // a decline, rejection or failed validation.
                displayListener.adDisplayed(shown);
                playbackListener.videoPlaybackBegan(shown);
                playbackListener.videoPlaybackEnded(shown, 100, true);
                rewardListener.userRewardVerified(shown, new HashMap<String, String>());
                displayListener.adHidden(shown);
            }
        });
    }
}
