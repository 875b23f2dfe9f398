/*
 * Robolectric tests that drive ApplovinXBridge's static show calls and judge the outcome by
 * counting the log messages the ad callbacks write. Each test first builds and sets up
 * PrincessColoringBook. It then moves the main looper's fake clock so that loads and displays,
 * which the AppLovin classes post to the main thread, actually run. count matches whole messages
 * under one tag, so every check is cumulative from the start of the test.
 */
package com.eldetra.ApplovinX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.obsalia.princesscoloringpages.PrincessColoringBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ApplovinXBridgeTest {

    /**
     * Counts entries whose text equals message exactly, over every entry logged under tag so far,
     * so expected values only grow as a test goes on.
     */
    private static long count(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
    }

    /**
     * idleFor advances the fake clock by wait and runs whatever falls due, so time-based limits
     * see the gap. The trailing idle runs the display callback that
     * AppLovinInterstitialAdDialog.show posts, without moving the clock.
     */
    private static void showInterstitialAfter(Duration wait) {
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        ApplovinXBridge.showInterstitialAd();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialIsShownAtMostOncePerTwoMinutes() {
        // Expected trace: nothing at 119 s after setup, one ad at 120 s, still one at 239 s, and a
        // second at 240 s. So each show needs at least 120 s since setup or since the last ad.
        Robolectric.buildActivity(PrincessColoringBook.class).setup();
        showInterstitialAfter(Duration.ofSeconds(119));
        assertEquals(0, count("Applovin", "adDisplayed"));

        showInterstitialAfter(Duration.ofSeconds(1));
        assertEquals(1, count("Applovin", "adDisplayed"));

        showInterstitialAfter(Duration.ofSeconds(119));
        assertEquals(1, count("Applovin", "adDisplayed"));

        showInterstitialAfter(Duration.ofSeconds(1));
        assertEquals(2, count("Applovin", "adDisplayed"));
    }

    @Test
    public void rewardedVideoIsWatchedThenTheNextPreloads() {
        Robolectric.buildActivity(PrincessColoringBook.class).setup();
        // Runs the preload posted during setup, so one rewarded ad is ready before the first show.
        shadowOf(Looper.getMainLooper()).idle();

        // The first call takes the ready ad, so the second finds none and is expected to open the
        // alert. Neither display has run yet, because the callbacks wait for the idle below.
        ApplovinXBridge.showRewardedVideo();
        ApplovinXBridge.showRewardedVideo();
        assertEquals("No Video Available.\nTry Later.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // This idle runs the posted playback, reward and hide callbacks, which should give exactly
        // one full-watch message.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("java", "user watched full video here***************"));
        // loaded at start, when asked for while none was ready, and after the close
        assertEquals(3, count("AppLovin **************", "rewarded video adReceived"));
    }

    @Test
    public void rewardedVideoLoadsWhenAskedForAfterItFailedToLoadAtStart() {
        // The active network is kept so it can be restored. With none,
        // AppLovinSdk.isNetworkConnected is false, and the preload at startup reports failure
        // once.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(PrincessColoringBook.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("AppLovin **************", "rewarded video failed"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The first request finds no ad and is expected to start a new load, which the idle
        // completes. The second request then plays that ad, and the last idle delivers its reward.
        ApplovinXBridge.showRewardedVideo();
        shadowOf(Looper.getMainLooper()).idle();
        ApplovinXBridge.showRewardedVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("java", "user watched full video here***************"));
    }
}
