/*
 * Plays level 1's quiz screen through a right answer, wrong answers that lower the points, points
 * that stay lowered when a logo is reopened, and the hint list. setUp opens level 1's grid from
 * the menu and keeps its controller. This lets quiz() tap a logo, and lets the grid be paused and
 * resumed later so its solved marks can be checked. Sounds are checked through every
 * ShadowMediaPlayer the app creates, kept in creation order. Right answers come from the app's
 * company array, whose index matches the logo index.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogoQuizTest {

    /**
     * Filled by the create listener, so the last entry is the player created most recently.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private String[] company;
    private ActivityController<? extends Activity> grid;

    /** The host's part: Robolectric plays a sound only once its media info is registered. */
    @Before
    public void setUp() throws Exception {
        for (int sound : new int[] {R.raw.right, R.raw.wrong}) {
            // A 250 ms sound that prepares with no delay.
            ShadowMediaPlayer.addMediaInfo(sound(sound), new ShadowMediaPlayer.MediaInfo(250, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        company = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.company);

        Activity menu = launch().get();
        view(menu, "start_level1").performClick();
        grid = follow(menu);
    }

    private static DataSource sound(int id) {
        // The URI the app's player is expected to be given: the android.resource scheme, the
        // package name and the raw resource id.
        return DataSource.toDataSource("android.resource://com.welvevan.logocars/" + id);
    }

    /** The quiz of a level 1 logo, as the grid opens it. */
    private Activity quiz(int index) throws Exception {
        // Grid slots are numbered from 1, so logo index 0 is image1.
        view(grid.get(), "image" + (index + 1)).performClick();
        return follow(grid.get()).get();
    }

    private static void answer(Activity quiz, String name) {
        ((EditText) view(quiz, "editSolution")).setText(name);
        // button1 submits whatever text editSolution holds.
        view(quiz, "button1").performClick();
    }

    private void assertPlaying(int sound) {
        // Only the newest player is checked, so a sound started on an older player would not be
        // seen here.
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(sound(sound), last.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
    }

    @Test
    public void rightAnswerWinsPointsAndMarksTheLogo() throws Exception {
        Activity quiz = quiz(0);
        assertEquals("Level", text(quiz, "textWorld"));
        assertEquals("1", text(quiz, "textLevel"));
        assertEquals("Point for answer:1500", text(quiz, "textPoint"));
        assertEquals(R.drawable.logo_0, drawable(quiz, "imageViewLogo"));

        // An upper-case answer is still accepted.
        answer(quiz, company[0].toUpperCase());
        assertEquals(View.VISIBLE, view(quiz, "interactive_image").getVisibility());
        assertEquals(R.drawable.win3, drawable(quiz, "interactive_image"));
        assertPlaying(R.raw.right);
        // Two toasts appear: the one with the score earlier, and the one with the answer count
        // last.
        assertTrue(ShadowToast.showedToast("Well done, correct answer.Your actual score is:  1500"));
        assertEquals("Well done, correct answer n°1", ShadowToast.getTextOfLatestToast());
        view(quiz, "button1").performClick(); // a second tap before the screen closes counts no more
        // The score and counter are still 1500 and 1 after the second tap.
        assertEquals(1500, prefs().getLong("score", 0));
        assertEquals(1, prefs().getLong("correct_counter", 0));

        // The screen closes 2500 ms after a right answer. It is still open at 2400 ms and
        // finishing after 100 ms more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertFalse(quiz.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(quiz.isFinishing());

        // The grid is paused and resumed before its mark and answer_level_1 are checked. A fresh
        // launch then shows the new totals on the menu.
        grid.pause().resume();
        assertEquals(View.VISIBLE, view(grid.get(), "correct1").getVisibility());
        assertEquals(1, prefs().getLong("answer_level_1", 0));
        Activity menu = launch().get();
        assertEquals("1", text(menu, "numberanswer"));
        assertEquals("1500", text(menu, "numberscore"));
        assertEquals("1/15", text(menu, "Text1"));
    }

    @Test
    public void eachWrongAnswerLowersThePoints() throws Exception {
        // Points offered after 0 to 4 wrong answers. The value drops by 500 per miss from 1500 to
        // 500, then to 100, where it stays. The images are the matching win pictures.
        long[] points = {1500, 1000, 500, 100, 100};
        int[] images = {R.drawable.win3, R.drawable.win2, R.drawable.win1, R.drawable.win0, R.drawable.win0};
        long score = 0;
        for (int wrong = 0; wrong < points.length; wrong++) {
            // Each pass uses a new logo, so its points start at 1500. Logo index wrong receives
            // that many misses.
            Activity quiz = quiz(wrong);
            for (int i = 1; i <= wrong; i++) {
                // An empty answer also counts as wrong.
                answer(quiz, i == 1 ? "" : "Not a maker");
                assertEquals(R.drawable.meno, drawable(quiz, "interactive_image"));
                assertPlaying(R.raw.wrong);
                // After i misses the label shows points[i], for example 100 after both 3 and 4
                // misses.
                assertEquals("Point for answer:" + points[i], text(quiz, "textPoint"));
            }
            answer(quiz, company[wrong]);
            // The score accumulates: 1500 + 1000 + 500 + 100 + 100 = 3200 after all five passes.
            score += points[wrong];
            assertEquals("after " + wrong + " wrong", score, prefs().getLong("score", 0));
            assertEquals("after " + wrong + " wrong", images[wrong], drawable(quiz, "interactive_image"));
        }
    }

    @Test
    public void reopenedLogoKeepsItsLoweredPoints() throws Exception {
        // One miss, then the same logo is reopened from the grid. The lowered 1000 carries over.
        answer(quiz(0), "Not a maker");
        Activity quiz = quiz(0);
        assertEquals("Point for answer:1000", text(quiz, "textPoint"));
        answer(quiz, "Not a maker");
        assertEquals("Point for answer:500", text(quiz, "textPoint"));
        // After two misses the right answer is worth 500.
        answer(quiz(0), company[0]);
        assertEquals(500, prefs().getLong("score", 0));
    }

    @Test
    public void hintListsEveryMakerAndFillsTheAnswer() throws Exception {
        Activity quiz = quiz(0);
        // button2 is the hint. It hides itself, shows the spinner and drops the points to 100.
        view(quiz, "button2").performClick();

        assertEquals(View.GONE, view(quiz, "button2").getVisibility());
        Spinner spinner = (Spinner) view(quiz, "spinner");
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(R.drawable.only, drawable(quiz, "interactive_image"));
        assertEquals("Point for answer:100", text(quiz, "textPoint"));
        // The spinner lists the makers sorted, so the test compares against a sorted copy of
        // company.
        String[] sorted = company.clone();
        Arrays.sort(sorted);
        List<Object> listed = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            listed.add(spinner.getItemAtPosition(i));
        }
        assertEquals(Arrays.asList(sorted), listed);

        spinner.setSelection(Arrays.asList(sorted).indexOf(company[0]));
        // The selection reaches editSolution through the main looper, hence the idle before the
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(company[0], text(quiz, "editSolution"));
        // A hinted answer earns the 100 points and the lowest win picture.
        view(quiz, "button1").performClick();
        assertEquals(100, prefs().getLong("score", 0));
        assertEquals(R.drawable.win0, drawable(quiz, "interactive_image"));
    }
}
