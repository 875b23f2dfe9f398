/*
 * Serves as the Cocos2d-x activity: the native library loads when the class loads, and onCreate
 * starts the AppLovin bridge, then the AdMob banner, Chartboost, Firebase Analytics and a
 * two-minute rating-dialog cooldown. The static methods all go through the static me set in
 * onCreate, so they only work after it. Each lifecycle callback is forwarded to Chartboost after
 * super. addImageToGallery re-encodes an image file as JPEG into a DCIM subfolder, confirms with a
 * dialog and asks the media scanner to index it. ShowChartboost checks once a second for a cached
 * interstitial and gives up after four misses.
 */
package com.obsalia.princesscoloringpages;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.eldetra.ApplovinX.ApplovinXBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PrincessColoringBook extends Cocos2dxActivity {
    /**
     * Created in ConfigureAdds and starts hidden. ShowBanner and HideBanner only toggle its
     * visibility on the UI thread.
     */
    private static AdView bannerview;
    private static Cocos2dxActivity me;
    /**
     * Opens the rating gate. It is false until EnableRatingDialgue's timer fires, and cleared each
     * time the dialog is shown.
     */
    private static boolean showratingdialogue = false;
    private static FirebaseAnalytics Analyticsinstance;
    /**
     * Counts consecutive misses in ShowChartboost. It is static and shared, so overlapping calls
     * advance the same counter.
     */
    private static int count = 0;

    static {
        // Runs in the static initializer, so the native library is loaded before any instance or
        // native call exists.
        System.loadLibrary("cocos2dcpp");

    }
    /**
     * shouldDisplayInterstitial returning true lets every ready interstitial display; the other
     * callbacks only log.
     */
    static ChartboostDelegate chartboostaddlistner = new ChartboostDelegate()
    {
        @Override
        public void didCacheInterstitial( String location )
        {
            Log.d("Chartboost","didCacheInterstitial");
        }

        @Override
        public void didFailToLoadInterstitial( String location, CBError.CBImpressionError error )
        {
            Log.d("Chartboost", "didFailToLoadInterstitial");
        }

        @Override
        public void didDisplayInterstitial ( String location )
        {
            Log.d("Chartboost", "didDisplayInterstitial");
        }

        @Override
        public boolean shouldDisplayInterstitial( String location )
        {
            Log.d("Chartboost", "shouldDisplayInterstitial");
            return true;
        }
    };


    ////////Main Overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        me = this;
        ApplovinXBridge.initApplovinXBridge(me);
        ConfigureAdds();
    }

    private void ConfigureAdds() {
        //////////////ADMOB Related
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bannerview = new AdView(me);
        bannerview.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        bannerview.setAdSize(AdSize.SMART_BANNER);
        bannerview.loadAd(new AdRequest.Builder().build());
        // On load, the banner moves to the top of its parent's child order so it draws above the
        // game view.
        bannerview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerview.bringToFront();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("banner", "failed to load banner with error code = " + errorCode);
            }
        });

        // setLayerType exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            bannerview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            Log.d("Admob banner", "setting layer of the banner");
        }

        // The banner is added to the content and then hidden at once, so it appears only after
        // ShowBanner.
        me.addContentView(bannerview, adParams);
        HideBanner();
        //////////////CHARTBOOST Related
        String appid="YOUR_CHARTBOOST_APP_ID";
        String appsignature="YOUR_CHARTBOOST_APP_SIGNATURE";
        // startWithAppId sets up the SDK, and onCreate ties it to this activity; the later
        // lifecycle forwards depend on both.
        Chartboost.startWithAppId( me, appid, appsignature );
        Chartboost.onCreate( me );
        Chartboost.setLoggingLevel( CBLogging.Level.ALL );
        Chartboost.setDelegate(chartboostaddlistner);

        //////////////FIREBASE Related
        Analyticsinstance = FirebaseAnalytics.getInstance(me);
        Analyticsinstance.setAnalyticsCollectionEnabled(true);
        // The minimum session length is 5000 ms and the session timeout is 10000 ms.
        Analyticsinstance.setMinimumSessionDuration(5000);
        Analyticsinstance.setSessionTimeoutDuration(10000);
//////////////RATING DIALOGUE Related
        showratingdialogue = false;
        EnableRatingDialgue();
    }
    //////////////FIREBASE Related
    public static void SendAnalyticsInfo(String info) {
        // The string is used as the event name, and no parameters are sent.
        Analyticsinstance.logEvent(info, null);
    }

    //////////////Share Picture Related
    public static void addImageToGallery(final String fullFilename) {
        // Does nothing if onCreate has not yet set me.
        if (me != null) {
            Calendar c = Calendar.getInstance();
            int sec = c.get(Calendar.SECOND);
            int minute = c.get(Calendar.MINUTE);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int date = c.get(Calendar.DATE);
            // Calendar.MONTH counts from zero, so 1 is added to get the usual month number.
            int month = c.get(Calendar.MONTH) + 1;
            int year = c.get(Calendar.YEAR);
            // Zero-padded from year down to second, so only two saves in the same second share a
            // name and overwrite each other.
            String datetime = String.format(Locale.US, "%04d%02d%02d%02d%02d%02d", year, month, date, hour, minute, sec);
            final String newFilename = datetime + ".jpg";
            final File path = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).toString() + "/PrincessColoring/");
            File file = new File(path, newFilename);

            try {
                // The result of mkdirs is ignored. If the folder cannot be made, the
                // FileOutputStream below throws an IOException, which the catch handles.
                path.mkdirs();
                // decodeFile returns null when the source cannot be read; nothing is written then.
                Bitmap bitmap = BitmapFactory.decodeFile(fullFilename);
                if (bitmap == null) {
                    throw new IOException("Cannot decode " + fullFilename);
                }
                OutputStream fOut = new FileOutputStream(file);
                try {
                    // Always written as JPEG at quality 85, whatever format the source file has.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }

                // The dialog is posted only after the stream has closed, so it never reports a
                // file that was not written.
                me.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder dialogue = new AlertDialog.Builder(me);
                        dialogue.setCancelable(false);
                        dialogue.setTitle("Princess Coloring Book");
                        dialogue.setMessage("Your picture has been saved in " + path + "/" + newFilename);
                        dialogue.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialogue.show();
                    }
                });

                // Scanning the new file lets gallery apps see it; the completion callback does
                // nothing.
                MediaScannerConnection.scanFile(me.getApplicationContext(), new String[]{file.toString()}, new String[]{"image/*"}, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });

            } catch (IOException e) {
                // A failure is only logged, and no dialog is shown in that case.
                Log.w("ExternalStorage", "Error writing " + file, e);
            }
        }
    }
    ///////////////////////CHARTBOOST{LAYCYCLE
    @Override
    protected void onStart() {
        super.onStart();
        Chartboost.onStart( this );
    }

    @Override
    protected void onStop() {
        super.onStop();
        Chartboost.onStop( this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        Chartboost.onResume( this );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy( this );
    }

    @Override
    public void onBackPressed() {
        // Chartboost gets the press first, to close an interstitial that is showing.
        if (Chartboost.onBackPressed())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Chartboost.onPause( this );
    }
    //////////////CHARTBOOST Calling
    public static void ShowChartboost(){
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(Chartboost.hasInterstitial("Default")){
                            Log.d("Chartboost","has interstitial showing it .........");
                            Chartboost.showInterstitial("Default");
                            count = 0;
                        }else{
                            count++;
                            if(count < 4) {
                                Chartboost.cacheInterstitial("Default");
                                ShowChartboost();
                                Log.d("Chartboost","caching chartboost intertitial*******************************");
                            }else{
                                count =0;
                            }
                        }}
                },1000);
            }
        });
    }
    //////////////ADMOB Relateds
    public static float getRandomZerotoOne(){
        // Creates a new Random on each call and returns a float in the range from 0 inclusive to 1
        // exclusive.
        return new Random().nextFloat();
    }
    public static void ShowBanner(){
        // Posted to the UI thread, because views may only be changed there.
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerview.setVisibility(View.VISIBLE);
                Log.d("adbmob banner","hiding shown banner.........................");
            }
        });
    }
    public static void HideBanner(){
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerview.setVisibility(View.INVISIBLE);
                Log.d("admob banner","hiding banner here ..............");
            }
        });
    }

    //////////////RATING DIALOGUE Related
    private static void EnableRatingDialgue() {
        // Posted with a Handler on the calling thread's Looper, so the flag is set 120000 ms, or
        // two minutes, after the call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("EnableRatingDialgue", "enabling rating dialogue.........");
                showratingdialogue = true;
            }
        },120000);
    }
    public static void ShowRatingDialogue(final String title, final String msg, final String yesbtn, final String nobtn ) {
        // Once the "rated" preference is true, the dialog never shows again.
        SharedPreferences prefs = me.getSharedPreferences("ratinginfo", Context.MODE_PRIVATE);
        boolean rated = prefs.getBoolean("rated", false);
        if (rated) return;
        // The flag is checked on the calling thread but cleared inside the posted runnable. The
        // cooldown restarts when the dialog is actually built.
        if (showratingdialogue) {
            me.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("rate dialogue", "showing rating dialogue.............");
                    showratingdialogue = false;
                    EnableRatingDialgue();

                    AlertDialog.Builder builder = new AlertDialog.Builder(me, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    builder.setTitle(title);
                    builder.setMessage(msg);
                    builder.setCancelable(false);
                    builder.setPositiveButton(yesbtn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String packagename = getContext().getPackageName();
                            Cocos2dxActivity.openURL("https://play.google.com/store/apps/details?id="+packagename);
                            SharedPreferences sp = me.getSharedPreferences("ratinginfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("rated", true);
                            // commit writes synchronously, so the "rated" value is stored before
                            // the click handler returns.
                            editor.commit();
                        }
                    });
                    builder.setNeutralButton(nobtn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        } });
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener(){
                        @Override
                        public boolean onKey(DialogInterface dialog,int keyCode,KeyEvent event){
                            if (keyCode == KeyEvent.KEYCODE_BACK){
                                Log.d("alert dialogue","key back ...............");
                            }
                            // Returning true consumes every key, including back. Together with
                            // setCancelable(false), only the two buttons can close the dialog.
                            return true;
                        } });

                    builder.show();

                }
            });
        }
    }

}
