/*
 * Wraps the AppLovin SDK for a Cocos2d-x activity, covering one interstitial held back by a
 * cooldown flag and one rewarded video whose full viewing is reported to native code.
 * initApplovinXBridge has to run first, because it stores the activity, creates both ad objects,
 * starts the first two-minute wait and preloads the rewarded video. showInterstitialAd shows the
 * interstitial only when it is ready and the flag is set, then clears the flag and restarts the
 * wait. showRewardedVideo plays a ready video with listeners that call WatchedRewardedVideo after
 * a full viewing and preload again on close; if no video is ready, it preloads and shows a dialog.
 */
package com.eldetra.ApplovinX;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ApplovinXBridge {
	private static final String TAG = "ApplovinX";

	private static AppLovinSdk sdk;
	private static Context context;

	private static AppLovinInterstitialAdDialog interstialad;
	/**
	 * Starts false, and only the delayed runnable in enableInterstitial sets it to true. It is
	 * read and cleared on the UI thread in showInterstitialAd, so one interstitial can show per
	 * cooldown.
	 */
	private static boolean flagshowinterstitial = false;

	private static AppLovinIncentivizedInterstitial rewardedinterstitial;
	/**
	 * Kept weak so this static holder does not keep the activity alive. Every use calls get() to
	 * reach the UI thread, which requires the activity still to exist.
	 */
	private static WeakReference<Cocos2dxActivity> _activity;

	/**
	 * Must be called before any show method, since they all use fields that are only set here.
	 * Handler() inside enableInterstitial binds to the calling thread's Looper, so this needs a
	 * thread that has one, such as the main thread in onCreate.
	 */
	public static void initApplovinXBridge(Cocos2dxActivity activity) {
		_activity = new WeakReference<Cocos2dxActivity>(activity);
		AppLovinSdk.initializeSdk(activity);
		sdk = AppLovinSdk.getInstance(activity);
		sdk.getSettings().setVerboseLogging(true);

		interstialad = AppLovinInterstitialAd.create(sdk, activity);
		interstialad.setAdLoadListener(adlistner);
		interstialad.setAdVideoPlaybackListener(videolistner);
		interstialad.setAdDisplayListener(interstialdislaylistner);
		context = Cocos2dxActivity.getContext();
		flagshowinterstitial = false;
		enableInterstitial();

		rewardedinterstitial = AppLovinIncentivizedInterstitial.create(sdk);
		rewardedinterstitial.setUserIdentifier("coolUser123");
		rewardedinterstitial.preload(rewardedadlistner);
	}

	// allow the next interstitial only after 2 minutes
	private static void enableInterstitial() {
		// The runnable runs on the thread whose Looper created the Handler. An interstitial shown
		// at time t unlocks the next one at t + 120 seconds.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.d("EnableRatingDialgue", "enabling rating dialogue.........");
				flagshowinterstitial = true;
			}
		}, 120000);
	}

	/**
	 * Requests that arrive while the ad is not ready, or during the cooldown, are dropped, not
	 * queued. In the cooldown case nothing is logged at all.
	 */
	public static void showInterstitialAd() {
		_activity.get().runOnUiThread(new Runnable(){public void run(){
			if(interstialad != null)
			if (interstialad.isAdReadyToDisplay()) {
				if (flagshowinterstitial) {
					interstialad.show();
					flagshowinterstitial = false;
					enableInterstitial();
					Log.d("Applovin", "interstialad is ready........");
				}
			} else {
				Log.d("Applovin", "interstialad is not ready........");
			}
		}});
	}

	/**
	 * Playback events of the interstitial are only logged, unlike the rewarded listener further
	 * down.
	 */
	static AppLovinAdVideoPlaybackListener videolistner = new AppLovinAdVideoPlaybackListener() {
		@Override
		public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
			Log.d("Applovin", "videoPlaybackEnded");
		}

		@Override
		public void videoPlaybackBegan(AppLovinAd appLovinAd) {
			Log.d("Applovin", "videoPlaybackBegan");
		}
	};
	private static AppLovinAdDisplayListener interstialdislaylistner = new AppLovinAdDisplayListener() {
		@Override
		public void adHidden(AppLovinAd appLovinAd) {
			Log.d("Applovin", "adHidden");
		}

		@Override
		public void adDisplayed(AppLovinAd appLovinAd) {
			Log.d("Applovin", "adDisplayed");
		}
	};

	private static AppLovinAdLoadListener adlistner = new AppLovinAdLoadListener() {
		@Override
		public void adReceived(AppLovinAd appLovinAd) {
			Log.d("AppLovin **************", "aplovin interstial received");
		}

		@Override
		public void failedToReceiveAd(int errorCode) {
			Log.d("AppLovin **************", "aplovin interstitial failedToReceiveAd");
		}
	};

	//////////////////////Rewarded Video Ad Related
	public static void ShowNoVideoDialogue(final String title, final String msg,final String cancel) {
		_activity.get().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("rate dialogue", "ShowNoVideoDialogue ***********");
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setCancelable(false);
				builder.setPositiveButton(cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.d("alert dialogue","closed dialogue");
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * Reward validation outcomes are only logged. The native reward depends on the playback
	 * listener's fullyWatched instead.
	 */
	private static AppLovinAdRewardListener rewardvideolistner = new AppLovinAdRewardListener() {
		@Override
		public void validationRequestFailed(AppLovinAd appLovinAd, int responseCode) {
			Log.d("Applovin", "validationRequestFailed");
		}

		@Override
		public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
			Log.d("Applovin", "userRewardVerified");
		}

		@Override
		public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
			Log.d("Applovin", "userRewardRejected");
		}

		@Override
		public void userOverQuota(AppLovinAd appLovinAd, Map map) {
			Log.d("Applovin", "userOverQuota");
		}

		@Override
		public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
			Log.d("Applovin", "userDeclinedToViewAd");
		}
	};
	private static AppLovinAdLoadListener rewardedadlistner = new AppLovinAdLoadListener() {
		@Override
		public void adReceived(AppLovinAd appLovinAd) {
			Log.d("AppLovin **************", "rewarded video adReceived");
		}

		@Override
		public void failedToReceiveAd(int errorCode) {
			_activity.get().runOnUiThread(new Runnable(){public void run(){
				Log.d("AppLovin **************", "rewarded video failed");
			}});
		}
	};

	/**
	 * Preloading on adHidden means that after each rewarded video closes, the next one starts
	 * loading at once.
	 */
	private static AppLovinAdDisplayListener videdisplaylistner = new AppLovinAdDisplayListener() {
		@Override
		public void adHidden(AppLovinAd appLovinAd) {
			Log.d("Applovin", "adHidden");
			rewardedinterstitial.preload(rewardedadlistner);
		}

		@Override
		public void adDisplayed(AppLovinAd appLovinAd) {
			Log.d("Applovin", "adDisplayed");
		}
	};

	static AppLovinAdVideoPlaybackListener rewardedvideoplaybacklistner = new AppLovinAdVideoPlaybackListener() {

		@Override
		public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
			Log.d("Applovin", "rewarded videoended");
			// fullyWatched is true only when the video played to the end; only then is the native
			// reward callback fired.
			if (fullyWatched) {
				WatchedRewardedVideo();
				Log.d("java", "user watched full video here***************");
			}
		}

		@Override
		public void videoPlaybackBegan(AppLovinAd appLovinAd) {
			Log.d("Applovin", "rewarded videobegan");
		}
	};

	/**
	 * Declared native, so their bodies come from a JNI library loaded at runtime. Calling one
	 * before that library is loaded throws UnsatisfiedLinkError.
	 */
	private native static void WatchedRewardedVideo();
	private native static void didLoadAd(String s);
	private native static void didFailToLoadAdWithError(int errorCode);


	/**
	 * Runs on the caller's thread and reads rewardedinterstitial directly, so initApplovinXBridge
	 * must already have run.
	 */
	public static void showRewardedVideo() {
		if (rewardedinterstitial.isAdReadyToDisplay()) {
			Log.d("Applovin", "Rewardedvideo is ready........");
			rewardedinterstitial.show(context, rewardvideolistner, rewardedvideoplaybacklistner, videdisplaylistner);
		} else {
			Log.d("Applovin", "Rewardedvideo not ready........");
			// Loads again, so one that failed (at start or after a close) is there next time.
			rewardedinterstitial.preload(rewardedadlistner);
			ShowNoVideoDialogue("BabyPandaDayCare", "No Video Available.\nTry Later.", "OK");
		}
	}
}
