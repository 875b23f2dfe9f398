// Stand-in for AdMob's banner view (the ad service is not rebuilt here): a plain solid strip as
// high as its AdSize, whose loadAd reports a loaded placeholder ad later on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdSize adSize = AdSize.SMART_BANNER;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 160, 0));
    }

    public void setAdUnitId(String adUnitId) {
        // every unit gets the same placeholder ad here
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This always loads and ignores the request. AdMob's load can fail and call onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(adSize.heightDp * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
