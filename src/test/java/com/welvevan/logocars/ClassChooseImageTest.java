/*
 * Checks the logo grid that the level menu opens: which logos it shows, which slots are marked
 * solved, which slots open a quiz, and the solved count it stores for each level. Each test seeds
 * the shared preferences first and then reaches the grid through the menu with grid(), so the grid
 * reads the same stored progress a player would have.
 */
package com.welvevan.logocars;

import static com.welvevan.logocars.Screens.drawable;
import static com.welvevan.logocars.Screens.follow;
import static com.welvevan.logocars.Screens.launch;
import static com.welvevan.logocars.Screens.prefs;
import static com.welvevan.logocars.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassChooseImageTest {

    /** The grid of a level, as the menu opens it. */
    private static Activity grid(int level) throws Exception {
        Activity menu = launch().get();
        // Level buttons are found by name, start_level1 to start_level12. The click only records
        // an intent, and follow() then builds the activity that intent names.
        view(menu, "start_level" + level).performClick();
        return follow(menu).get();
    }

    @Test
    public void gridShowsLevelMarksSolvedAndOpensUnsolved() throws Exception {
        // A count of 5 is what level 2 needs to unlock. Completed_index16 is global index 16,
        // which is slot 2 of level 2, because that level starts at index 15.
        prefs().edit().putLong("correct_counter", 5).putBoolean("Completed_index16", true).commit();
        Activity grid = grid(2);

        TypedArray logos = grid.getResources().obtainTypedArray(R.array.logo);
        for (int slot = 1; slot <= 15; slot++) {
            // Slot s of level 2 shows entry 14 + s of the logo array, so slot 1 is index 15 and
            // slot 15 is index 29.
            assertEquals(logos.getResourceId(14 + slot, 0), drawable(grid, "image" + slot));
            assertEquals(slot == 2 ? View.VISIBLE : View.GONE, view(grid, "correct" + slot).getVisibility());

            view(grid, "image" + slot).performClick();
            Intent quiz = shadowOf(grid).getNextStartedActivity();
            // The solved slot starts nothing. Every other slot passes its global index as
            // array_pointer.
            if (slot == 2) {
                assertNull(quiz);
            } else {
                assertEquals(LogoQuiz.class.getName(), quiz.getComponent().getClassName());
                assertEquals(14 + slot, quiz.getIntExtra("array_pointer", -1));
            }
        }
        // Only one Completed flag inside level 2's slice was set, so the stored count is 1.
        assertEquals(1, prefs().getLong("answer_level_2", -1));
    }

    @Test
    public void levelCountIsStoredUnderItsOwnLevel() throws Exception {
        prefs().edit().putLong("correct_counter", 95).commit();
        for (int level = 1; level <= 12; level++) {
            // Marks the first and last logo of each level, at indices 15*level-15 and 15*level-1.
            // That is 0 and 14 for level 1, and 165 and 179 for level 12. A count taken over a
            // shifted slice would not give 2.
            prefs().edit().putBoolean("Completed_index" + (15 * level - 15), true)
                    .putBoolean("Completed_index" + (15 * level - 1), true).commit();
        }
        for (int level = 1; level <= 12; level++) {
            // With 95 correct answers all 12 levels are open. Opening each grid must store the
            // count under that level's own key.
            grid(level);
            assertEquals("level " + level, 2, prefs().getLong("answer_level_" + level, -1));
        }
    }
}
