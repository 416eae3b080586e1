/*
 * Drives the level menu from stored preferences. It covers what a fresh install shows, how the
 * global correct_counter unlocks levels, what a tap on a level hands to the grid, and the exit
 * prompt on back. Each test writes preferences before launching, because the menu reads them when
 * it starts. Tests that change a value launch a new menu so that menu sees it.
 */
package com.welvevan.logocars;

import static com.welvevan.logocars.Screens.drawable;
import static com.welvevan.logocars.Screens.follow;
import static com.welvevan.logocars.Screens.launch;
import static com.welvevan.logocars.Screens.prefs;
import static com.welvevan.logocars.Screens.text;
import static com.welvevan.logocars.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectorTest {

    /**
     * Correct answers needed to unlock levels 2 to 12, indexed by level - 2. UNLOCK_AT[0] = 5 is
     * level 2 and UNLOCK_AT[10] = 95 is level 12. Level 1 is open from the start.
     */
    private static final int[] UNLOCK_AT = {5, 10, 20, 26, 36, 45, 56, 65, 75, 85, 95};

    @Test
    public void freshInstallShowsOnlyLevelOneOpen() throws Exception {
        Activity menu = launch().get();

        assertEquals(Level_selector.class, menu.getClass());
        assertEquals("0", text(menu, "numberanswer"));
        assertEquals("0", text(menu, "numberscore"));
        // An open level shows solved/15. A locked level shows how many correct answers it still
        // lacks, here 5 - 0 = 5 for level 2.
        assertEquals("0/15", text(menu, "Text1"));
        assertEquals("5 to unlock", text(menu, "Text2"));
    }

    @Test
    public void storedCountsUnlockLevelsAndLockedLevelStartsNothing() throws Exception {
        // A count of 12 opens levels 2 and 3 (thresholds 5 and 10) but not level 4 (threshold 20).
        // Level 4 therefore shows 20 - 12 = 8 to unlock, and answer_level_2 supplies the 4/15.
        prefs().edit().putLong("correct_counter", 12).putLong("answer_level_2", 4).commit();
        Activity menu = launch().get();

        assertEquals(R.drawable.unlocked_lev_2, drawable(menu, "start_level2"));
        assertEquals("4/15", text(menu, "Text2"));
        assertEquals(R.drawable.unlocked_lev_3, drawable(menu, "start_level3"));
        assertEquals("0/15", text(menu, "Text3"));
        assertEquals("8 to unlock", text(menu, "Text4"));

        // A tap on a locked level starts no activity and leaves the menu open.
        view(menu, "start_level4").performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void eachLevelUnlocksAtItsThreshold() throws Exception {
        for (int level = 2; level <= 12; level++) {
            int threshold = UNLOCK_AT[level - 2];
            // One below each threshold the level reads 1 to unlock. At the threshold it shows 0/15
            // and its unlocked picture.
            prefs().edit().putLong("correct_counter", threshold - 1).commit();
            assertEquals("level " + level, "1 to unlock", text(launch().get(), "Text" + level));

            prefs().edit().putLong("correct_counter", threshold).commit();
            Activity menu = launch().get();
            assertEquals("level " + level, "0/15", text(menu, "Text" + level));
            // The unlocked picture is looked up by name, unlocked_lev_N, because the loop covers
            // every level.
            int unlocked = menu.getResources().getIdentifier("unlocked_lev_" + level, "drawable", menu.getPackageName());
            assertEquals("level " + level, unlocked, drawable(menu, "start_level" + level));
        }
    }

    @Test
    public void tapOnLevelOpensItsSliceOfLogos() throws Exception {
        // 95 is level 12's threshold, so every level is open.
        prefs().edit().putLong("correct_counter", 95).commit();
        for (int level = 1; level <= 12; level++) {
            // A new menu is launched on each pass because the previous one finishes after the tap.
            Level_selector menu = (Level_selector) launch().get();
            view(menu, "start_level" + level).performClick();

            Intent grid = shadowOf(menu).getNextStartedActivity();
            assertEquals(Class_choose_image.class.getName(), grid.getComponent().getClassName());
            // Level N covers logo indices 15*(N-1) to 15*N-1 inclusive, for example 30 to 44 for
            // level 3.
            assertEquals(15 * (level - 1), grid.getIntExtra("start_array_pointer", -1));
            assertEquals(15 * level - 1, grid.getIntExtra("end_array_pointer", -1));
            // The menu also stores, as strings, the header the quiz later shows: text_world and
            // number_level.
            assertEquals("Level", prefs().getString("text_world", null));
            assertEquals(String.valueOf(level), prefs().getString("number_level", null));
            // the interstitial is shown, and so used up, from level 2 on
            assertEquals("level " + level, level == 1, interstitial(menu).isLoaded());
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void backAsksBeforeClosingMenuAndGrid() throws Exception {
        Activity menu = launch().get();
        // A second menu is launched because opener finishes when it starts the grid. The first
        // menu stays untouched so its own back handling can be tested.
        Activity opener = launch().get();
        view(opener, "start_level1").performClick();
        Activity grid = follow(opener).get();

        for (Activity screen : new Activity[] {menu, grid}) {
            screen.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("Are You Sure You Want to Exit?", shadowOf(dialog).getMessage().toString());
            // The negative button dismisses the dialog. Idling the main looper runs any posted
            // work, so a late finish would still show up.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.isFinishing());

            // The second back press must raise a new dialog, which is taken again as the latest
            // one. Its positive button closes the screen.
            screen.onBackPressed();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
        }
    }

    /**
     * Reads the menu's private interstitial field by reflection so the test can check the stub's
     * loaded flag. If the field is renamed, this fails with NoSuchFieldException.
     */
    private static InterstitialAd interstitial(Level_selector menu) throws Exception {
        Field field = Level_selector.class.getDeclaredField("interstitial");
        field.setAccessible(true);
        return (InterstitialAd) field.get(menu);
    }
}
