// Stand-in for the AppLovin SDK's interstitial (the ad service is not rebuilt here): it loads a
// placeholder ad, plays it in full when shown, then loads the next; each answer comes later on
// the main thread.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdVideoPlaybackListener playbackListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAd ad;

    AppLovinInterstitialAdDialog() {
        load();
    }

    private void load() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ad = new AppLovinAd() {
                };
                loadListener.adReceived(ad);
            }
        });
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        playbackListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show() {
        if (ad == null) {
            return;
        }
        final AppLovinAd shown = ad;
        ad = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(shown);
                playbackListener.videoPlaybackBegan(shown);
                // This stub always reports the video as watched to 100 percent and in full, where
                // the real SDK reports how much the user actually watched.
                playbackListener.videoPlaybackEnded(shown, 100, true);
                displayListener.adHidden(shown);
                load();
            }
        });
    }
}
