/*
 * Test helpers that move between the app's screens the way the app does, and read views by
 * resource name. launch() starts the launcher activity. When a screen calls startActivity,
 * Robolectric only records the intent, and follow() builds and sets up the activity it names,
 * passing that same intent.
 */
package com.welvevan.logocars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app's screens under Robolectric as the app joins them, and reads what they show. */
final class Screens {

    private Screens() {
    }

    /** Starts the MAIN/LAUNCHER activity of AndroidManifest.xml, as a phone's launcher does. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and start then throws a NullPointerException.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that {@code from} asked for, with the intent it handed on. */
    static ActivityController<? extends Activity> follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once. With no intent pending it returns null.
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so only explicit intents can be
        // followed.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the screen is laid out
        // before tests read it.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static SharedPreferences prefs() {
        // my_prefs is the file the app keeps its progress in. Tests write here before launching.
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
    }

    static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The drawable resource that an ImageView shows. */
    static int drawable(Activity activity, String id) {
        // Returns the resource id Robolectric recorded when the drawable was created, so it can be
        // compared with R.drawable values.
        return shadowOf(((ImageView) view(activity, id)).getDrawable()).getCreatedFromResId();
    }
}
