/*
 * Robolectric tests of PrincessColoringBook's static entry points and its setup: the manifest and
 * launch, the AdMob banner, Chartboost interstitials and back handling, analytics, saving a
 * picture to the gallery, and the random number. Each test builds the activity first. It then
 * reads results from what the library classes log, from the view tree, from dialogs and from
 * Robolectric shadows. logged turns one tag's log into its messages in order, and banner picks the
 * AdView out of the content frame.
 */
package com.obsalia.princesscoloringpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.syredor.little.coloring.book.games.kids.free.princess.girls.pages.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PrincessColoringBookTest {

    /**
     * Messages keep log order, which the lifecycle test relies on when it compares a sublist
     * against an exact sequence.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Takes the last child of the content frame, so the banner must be the view added there last.
     * Any view added after it makes the cast fail with ClassCastException.
     */
    private static AdView banner(PrincessColoringBook activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (AdView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void appStartsFromItsLauncherAndHandsItsLifecycleToChartboost() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package the app runs as must match the package of the generated Manifest class, and
        // its C2D_MESSAGE permission must be signature-level.
        assertEquals(Manifest.class.getPackage().getName(), app.getPackageName());
        PermissionInfo permission = app.getPackageManager().getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.getProtection());

        // The launcher intent must resolve to PrincessColoringBook, and the activity is then built
        // from that same intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PrincessColoringBook.class.getName(), launch.getComponent().getClassName());
        ActivityController<PrincessColoringBook> controller =
                Robolectric.buildActivity(PrincessColoringBook.class, launch).setup();
        // Running posted tasks lets the interstitial and rewarded preloads log success, while the
        // banner is expected to stay invisible after setup.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.INVISIBLE, banner(controller.get()).getVisibility());
        assertTrue(logged("AppLovin **************").contains("aplovin interstial received"));
        assertTrue(logged("AppLovin **************").contains("rewarded video adReceived"));

        // Back is pressed with no interstitial open and before teardown, so Chartboost should see
        // every lifecycle call in order.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // The first Chartboost entry is left out of the comparison, and the seven entries after it
        // must match this order exactly.
        List<String> chartboost = logged("Chartboost");
        assertEquals(List.of("onCreate", "onStart", "onResume", "onBackPressed", "onPause", "onStop", "onDestroy"),
                chartboost.subList(1, chartboost.size()));
    }

    @Test
    public void bannerShowsAndHides() {
        PrincessColoringBook activity = Robolectric.buildActivity(PrincessColoringBook.class).setup().get();
        assertEquals(View.INVISIBLE, banner(activity).getVisibility());
        // No looper idle follows ShowBanner or HideBanner, so each must change visibility during
        // the call itself.
        PrincessColoringBook.ShowBanner();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        PrincessColoringBook.HideBanner();
        assertEquals(View.INVISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void chartboostCachesAnInterstitialAndShowsItOnTheRetryEachTime() {
        PrincessColoringBook activity = Robolectric.buildActivity(PrincessColoringBook.class).setup().get();
        // Expected per round: within one second of ShowChartboost an interstitial is cached but
        // not yet shown, and within the next second it is shown. Round 1 trace: cache count 1 and
        // display count 0, then display count 1. Round 4 ends with 4 and 4.
        for (int shown = 1; shown <= 4; shown++) {
            PrincessColoringBook.ShowChartboost();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(shown, Collections.frequency(logged("Chartboost"), "didCacheInterstitial"));
            assertEquals(shown - 1, Collections.frequency(logged("Chartboost"), "didDisplayInterstitial"));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(shown, Collections.frequency(logged("Chartboost"), "didDisplayInterstitial"));
            // Chartboost.showInterstitial removes the location from its cache, so nothing stays
            // cached after a display.
            assertFalse(Chartboost.hasInterstitial("Default"));
            // back closes the open interstitial, not the game
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
        }
        // After the loop no interstitial is open, so Chartboost.onBackPressed returns false and
        // back is expected to finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void analyticsEventIsLogged() {
        Robolectric.buildActivity(PrincessColoringBook.class).setup();
        PrincessColoringBook.SendAnalyticsInfo("level_complete");
        // FirebaseAnalytics logs "event " followed by the name, so the first entry must contain
        // the event name.
        assertTrue(logged("FirebaseAnalytics").get(0).contains("level_complete"));
    }

    @Test
    public void pictureIsSavedAsJpegInTheGallery() throws Exception {
        Robolectric.buildActivity(PrincessColoringBook.class).setup();
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            // Writes a real 20 by 10 PNG, so a successful save can only come from decoding it and
            // encoding it again.
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // as on a device, a file that is missing does not decode
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // With invalid data not allowed, decoding the missing path gives no bitmap, and no dialog
        // is expected.
        PrincessColoringBook.addImageToGallery(new File(source.getParent(), "missing.png").getPath());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Before and after bracket the call because the file is named by the second it was saved.
        // If the call crosses a second boundary, for example 10:15:59.9 to 10:16:00.1, either name
        // is accepted.
        Date before = new Date();
        PrincessColoringBook.addImageToGallery(source.getPath());
        Date after = new Date();
        shadowOf(Looper.getMainLooper()).idle();

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "PrincessColoring");
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The quoted '.jpg' is literal text, and Locale.US keeps ASCII digits in the name.
        SimpleDateFormat name = new SimpleDateFormat("yyyyMMddHHmmss'.jpg'", Locale.US);
        assertTrue(saved[0].getName(), List.of(name.format(before), name.format(after)).contains(saved[0].getName()));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, which shows the PNG source was
            // re-encoded as JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation must name the DCIM/PrincessColoring folder and the file, and its
        // positive button must read Ok.
        assertEquals("Your picture has been saved in " + folder + "/" + saved[0].getName(),
                shadowOf(dialog).getMessage().toString());
        assertEquals("Ok", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The saved path must have been passed to the media scanner, so the gallery can list it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
    }

    @Test
    public void randomNumberIsFromZeroUpToOne() {
        Robolectric.buildActivity(PrincessColoringBook.class).setup();
        float value = PrincessColoringBook.getRandomZerotoOne();
        // Zero is allowed but one is not.
        assertTrue(value >= 0f && value < 1f);
    }
}
