/*
 * Launches the app as a phone would and prints the menu's two counters and its 12 level labels to
 * standard output. It asserts nothing, so it passes whenever the launch succeeds and those views
 * are found.
 */
package com.welvevan.logocars;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command. Robolectric is the app's host here: this starts the MAIN/LAUNCHER
 * activity of AndroidManifest.xml, as a phone's launcher does, with the app's own classes and
 * resources, and prints what the level menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Activity menu = Screens.launch().get();
        System.out.println(menu.getClass().getSimpleName() + ", the level menu");
        System.out.println("Correct answers: " + Screens.text(menu, "numberanswer"));
        System.out.println("Score: " + Screens.text(menu, "numberscore"));
        // Labels Text1 to Text12 each show either a solved count out of 15 or how many answers
        // remain to unlock that level.
        for (int n = 1; n <= 12; n++) {
            System.out.println("Level " + n + ": " + Screens.text(menu, "Text" + n));
        }
    }
}
