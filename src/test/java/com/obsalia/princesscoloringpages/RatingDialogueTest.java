/*
 * Robolectric tests of when PrincessColoringBook.ShowRatingDialogue opens its prompt and what its
 * buttons do. promptAfter moves the fake clock, asks for the prompt, and returns how many dialogs
 * have been shown since the test began. A prompt that stays away therefore leaves the number
 * unchanged.
 */
package com.obsalia.princesscoloringpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogueTest {

    /**
     * getShownDialogs keeps every dialog shown in the test, so the result is a running total, not
     * whether this call showed one.
     */
    private static int promptAfter(Duration wait) {
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        PrincessColoringBook.ShowRatingDialogue("Rate us", "Do you like it?", "Yes", "Later");
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void yesOpensTheStorePageAndThePromptNeverReturns() {
        PrincessColoringBook activity = Robolectric.buildActivity(PrincessColoringBook.class).setup().get();
        // Two minutes after setup, the first request shows the prompt.
        assertEquals(1, promptAfter(Duration.ofMinutes(2)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate us", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you like it?", shadowOf(dialog).getMessage().toString());

        // Yes is expected to open the Play Store page for this package and store rated in the
        // ratinginfo preferences. The count then stays at 1 two minutes later, so a rated user is
        // not asked again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                store.getDataString());
        assertTrue(activity.getSharedPreferences("ratinginfo", Context.MODE_PRIVATE).getBoolean("rated", false));
        assertEquals(1, promptAfter(Duration.ofMinutes(2)));
    }

    @Test
    public void promptWaitsTwoMinutesIgnoresBackAndReturnsAfterLater() {
        PrincessColoringBook activity = Robolectric.buildActivity(PrincessColoringBook.class).setup().get();
        // At 119 s nothing appears and at 120 s the prompt does. A back key press must not close
        // it.
        assertEquals(0, promptAfter(Duration.ofSeconds(119)));
        assertEquals(1, promptAfter(Duration.ofSeconds(1)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        // Later closes the prompt without opening the store, and an immediate request shows
        // nothing, so the count stays 1. A new prompt appears two minutes after Later, bringing
        // the count to 2.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(1, promptAfter(Duration.ZERO));
        assertEquals(2, promptAfter(Duration.ofMinutes(2)));
    }
}
