/*
 * Shows the level-selection screen of a logo quiz, built from the totals in the "my_prefs"
 * preferences, a progress label per level, and tap targets for twelve levels. onCreate builds the
 * views, starts loading an interstitial ad and makes level 1 tappable. onResume re-reads the
 * stored correct-answer total and, for each of levels 2 to 12, either unlocks it (new image, click
 * listener, "n/15" label) or shows how many correct answers are still needed. onClick stores the
 * chosen level in the preferences, may show the ad once, starts the quiz activity with that
 * level's 15-item index range and finishes this activity.
 */
package com.welvevan.logocars;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Acts as its own click listener for every level image, so onClick tells levels apart by view id.
 */
public class Level_selector extends Activity implements View.OnClickListener {

	/**
	 * Loaded once per activity instance in onCreate; onClick shows it only if loading has finished
	 * by the time a level from 2 upward is tapped.
	 */
	private InterstitialAd interstitial;
	/**
	 * Reset to false in onCreate and set to true on the first show, so the ad appears at most once
	 * for each instance of this screen.
	 */
	private boolean interstitial_showed;

	private TextView c_answer;              // total correct answers
	private TextView c_score;               // score

	/**
	 * Opened in onCreate and read again in onResume; every key read here defaults to 0 when
	 * absent, so a fresh install shows all counts as 0 and leaves only level 1 unlocked.
	 */
	private SharedPreferences myPref;
	private TextView    t1;                 // level 1
	private TextView    t2;                 // level 2
	private TextView    t3;                 // level 3
	private TextView    t4;                 // level 4
	private TextView    t5;                 // level 5
	private TextView    t6;                 // level 6
	private TextView    t7;                 // level 7
	private TextView    t8;                 // level 8
	private TextView    t9;                 // level 9
	private TextView    t10;                // level 10
	private TextView    t11;                // level 11
	private TextView    t12;                // level 12
	private TextView    t13;                // level 13
	private TextView    t14;                // level 14
	private TextView    t15;                // level 15
	private TextView    t16;                // level 16
	private TextView    t17;                // level 17
	private TextView    t18;                // level 18
	private TextView    t19;                // level 19
	private TextView    t20;                // level 20

	/**
	 * Scratch value reused by each level block in onResume to hold that level's stored answer
	 * count before it is formatted into the label.
	 */
	private long loc_counter;

	/**
	 * Minimum total of correct answers (the "correct_counter" preference) a level needs before
	 * onResume unlocks it; only the thresholds for levels 2 to 12 are compared there.
	 */
	private int target_unlock_level2 = 5;
	private int target_unlock_level3 = 10;
	private int target_unlock_level4 = 20;
	private int target_unlock_level5 = 26;
	private int target_unlock_level6 = 36;
	private int target_unlock_level7 = 45;
	private int target_unlock_level8 = 56;
	private int target_unlock_level9 = 65;
	private int target_unlock_level10 = 75;
	private int target_unlock_level11 = 85;
	private int target_unlock_level12 = 95;
	private int target_unlock_level13 = 105;
	private int target_unlock_level14 = 115;
	private int target_unlock_level15 = 125;
	private int target_unlock_level16 = 135;
	private int target_unlock_level17 = 150;
	private int target_unlock_level18 = 170;
	private int target_unlock_level19 = 190;
	private int target_unlock_level20 = 230;
	/**
	 * Image view ids for levels 1 to 12 in order, so index i belongs to level i+1; onResume casts
	 * each one to ImageView, so the layout must declare them as image views.
	 */
	private int[] viewIds = { R.id.start_level1,
			R.id.start_level2,
			R.id.start_level3,
			R.id.start_level4,
			R.id.start_level5,
			R.id.start_level6,
			R.id.start_level7,
			R.id.start_level8,
			R.id.start_level9,
			R.id.start_level10,
			R.id.start_level11,
			R.id.start_level12 };

	/**
	 * Runs before the first onResume, which relies on the label, preference and score fields set
	 * here being non-null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_level);

		// Loading starts here so the ad has time to arrive before the player picks a level.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		interstitial_showed = false;

		// progress labels of the levels
		t1 = findViewById( R.id.Text1 );
		t2 = findViewById( R.id.Text2 );
		t3 = findViewById( R.id.Text3 );
		t4 = findViewById( R.id.Text4 );
		t5 = findViewById( R.id.Text5 );
		t6 = findViewById( R.id.Text6 );
		t7 = findViewById( R.id.Text7 );
		t8 = findViewById( R.id.Text8 );
		t9 = findViewById( R.id.Text9 );
		t10 = findViewById( R.id.Text10 );
		t11 = findViewById( R.id.Text11 );
		t12 = findViewById( R.id.Text12 );

		// All progress values shown on this screen are read from this private preference file,
		// which is looked up by name.
		myPref = getSharedPreferences("my_prefs", MODE_PRIVATE);

		// Total correct answers across all levels; the same value drives every unlock check in
		// onResume.
		long correct_counter = myPref.getLong("correct_counter", 0);
		long score = myPref.getLong("score",0);

		c_answer = findViewById( R.id.numberanswer );
		c_answer.setText(String.valueOf(correct_counter));
		c_score = findViewById(R.id.numberscore);
		c_score.setText(String.valueOf(score));


		// Debug log of the correct-answer total; the tag is a fixed phrase, not a preference key.
		Log.d("il numero di risposte esatte \u00e8", Long.toString(correct_counter));

		// Only level 1 gets a listener here because it has no threshold; the other levels are
		// wired up in onResume once their threshold is reached.
		findViewById(viewIds[0]).setOnClickListener(this);  // level 1 is unlocked
	}

	/**
	 * Recomputes every label and unlock state each time the screen comes to the front, so totals
	 * changed elsewhere show without recreating the activity. Example: with 12 correct answers,
	 * levels 2 and 3 unlock (12 >= 5, 12 >= 10) while level 4 reads "8 to unlock" (20 - 12).
	 */
	@Override
	protected void onResume () {
		super.onResume();

		long correct_counter = myPref.getLong("correct_counter", 0);

		// Looked up again although onCreate already set it; the score label below still relies on
		// the lookup done in onCreate.
		c_answer = findViewById( R.id.numberanswer );                    // n. of correct answer total
		c_answer.setText(String.valueOf(correct_counter));
		long score = myPref.getLong("score",0);
		c_score.setText(String.valueOf(score));

		// level 1
		loc_counter = myPref.getLong("answer_level_1",0);
		// Level 1 is always unlocked, so it only shows progress; the 15 matches the size of each
		// level's index range passed in onClick.
		t1.setText(String.valueOf(loc_counter+"/15"));

		//
		// level 2
		//
		if (correct_counter >= target_unlock_level2) {
			((ImageView) findViewById(viewIds[1])).setImageResource(R.drawable.unlocked_lev_2);
			// A listener is only ever added here, never removed, so once unlocked a level stays
			// tappable for the life of this instance.
			findViewById(viewIds[1]).setOnClickListener(this);
			loc_counter = myPref.getLong("answer_level_2",0);
			t2.setText(String.valueOf(loc_counter+"/15"));
		}
		else {
			// Shows the remaining gap, e.g. 3 correct answers gives "2 to unlock" (5 - 3); being
			// in this branch guarantees the number is positive.
			t2.setText(String.valueOf((target_unlock_level2-correct_counter)+" to unlock"));
		}
		//
		// level 3
		//
		if (correct_counter >= target_unlock_level3) {
			((ImageView) findViewById(viewIds[2])).setImageResource(R.drawable.unlocked_lev_3);
			// Same pattern as level 2 with the next threshold: the view index is the level number
			// minus one and the progress key is answer_level_ followed by the level number.
			findViewById(viewIds[2]).setOnClickListener(this);
			loc_counter = myPref.getLong("answer_level_3",0);
			t3.setText(String.valueOf(loc_counter+"/15"));
		}
		else {
			t3.setText(String.valueOf((target_unlock_level3-correct_counter)+" to unlock"));
		}
		//
		// level 4
		//
		if (correct_counter >= target_unlock_level4) {
			((ImageView) findViewById(viewIds[3])).setImageResource(R.drawable.unlocked_lev_4);
			findViewById(viewIds[3]).setOnClickListener(this);
			loc_counter = myPref.getLong("answer_level_4",0);
			t4.setText(String.valueOf(loc_counter+"/15"));
		}
		else {
			t4.setText(String.valueOf((target_unlock_level4-correct_counter)+" to unlock"));
		}
		//
		// level 5
		//
		if (correct_counter >= target_unlock_level5) {
			((ImageView) findViewById(viewIds[4])).setImageResource(R.drawable.unlocked_lev_5);
			findViewById(viewIds[4]).setOnClickListener(this);
			loc_counter = myPref.getLong("answer_level_5",0);
			t5.setText(String.valueOf(loc_counter+"/15"));
		}
		else {
			t5.setText(String.valueOf((target_unlock_level5-correct_counter)+" to unlock"));
		}
		//
		// level 6
		//
		if (correct_counter >= target_unlock_level6) {
			((ImageView) findViewById(viewIds[5])).setImageResource(R.drawable.unlocked_lev_6);
			findViewById(viewIds[5]).setOnClickListener(this);
			loc_counter = myPref.getLong("answer_level_6",0);
			t6.setText(String.valueOf(loc_counter+"/15"));
		}
		else {
			t6.setText(String.valueOf((target_unlock_level6-correct_counter)+" to unlock"));
		}
		//
		// level 7
		//
		if (correct_counter >= target_unlock_level7) {
			((ImageView) findViewById(viewIds[6])).setImageResource(R.drawable.unlocked_lev_7);
			findViewById(viewIds[6]).setOnClickListener(this);
			loc_counter = myPref.getLong("answer_level_7",0);
			t7.setText(String.valueOf(loc_counter+"/15"));
		}
		else {
			t7.setText(String.valueOf((target_unlock_level7-correct_counter)+" to unlock"));
		}
		//
		// level 8
		//
		if (correct_counter >= target_unlock_level8) {
			((ImageView) findViewById(viewIds[7])).setImageResource(R.drawable.unlocked_lev_8);
			findViewById(viewIds[7]).setOnClickListener(this);
			loc_counter = myPref.getLong("answer_level_8",0);
			t8.setText(String.valueOf(loc_counter+"/15"));
		}
		else {
			t8.setText(String.valueOf((target_unlock_level8-correct_counter)+" to unlock"));
		}
		//
		// level 9
		//
		if (correct_counter >= target_unlock_level9) {
			((ImageView) findViewById(viewIds[8])).setImageResource(R.drawable.unlocked_lev_9);
			findViewById(viewIds[8]).setOnClickListener(this);
			loc_counter = myPref.getLong("answer_level_9",0);
			t9.setText(String.valueOf(loc_counter+"/15"));
		}
		else {
			t9.setText(String.valueOf((target_unlock_level9-correct_counter)+" to unlock"));
		}
		//
		// level 10
		//
		if (correct_counter >= target_unlock_level10) {
			((ImageView) findViewById(viewIds[9])).setImageResource(R.drawable.unlocked_lev_10);
			findViewById(viewIds[9]).setOnClickListener(this);
			loc_counter = myPref.getLong("answer_level_10",0);
			t10.setText(String.valueOf(loc_counter+"/15"));
		}
		else {
			t10.setText(String.valueOf((target_unlock_level10-correct_counter)+" to unlock"));
		}
		//
		// level 11
		//
		if (correct_counter >= target_unlock_level11) {
			((ImageView) findViewById(viewIds[10])).setImageResource(R.drawable.unlocked_lev_11);
			findViewById(viewIds[10]).setOnClickListener(this);
			loc_counter = myPref.getLong("answer_level_11",0);
			t11.setText(String.valueOf(loc_counter+"/15"));
		}
		else {
			t11.setText(String.valueOf((target_unlock_level11-correct_counter)+" to unlock"));
		}
		//
		// level 12
		//
		if (correct_counter >= target_unlock_level12) {
			((ImageView) findViewById(viewIds[11])).setImageResource(R.drawable.unlocked_lev_12);
			findViewById(viewIds[11]).setOnClickListener(this);
			loc_counter = myPref.getLong("answer_level_12",0);
			t12.setText(String.valueOf(loc_counter+"/15"));
		}
		else {
			t12.setText(String.valueOf((target_unlock_level12-correct_counter) + " to unlock"));
		}
	}

	/**
	 * Handles taps on unlocked level images. Each branch records the level number, starts
	 * Class_choose_image with the inclusive start and end indices of that level's 15 items, then
	 * finishes this activity. Locked levels never reach here because they have no listener.
	 */
	@Override
	public void onClick(View view) {

		SharedPreferences.Editor e = myPref.edit();
		// commit() writes synchronously, so "text_world" and "number_level" are stored before the
		// next activity is launched.
		e.putString("text_world", "Level").commit();

		if ( view.getId() == R.id.start_level1 ) {
			e.putString("number_level", "1").commit();
			Intent quizIntent;
			quizIntent = new Intent(view.getContext(), Class_choose_image.class );
			// Indices are inclusive: level n runs from (n-1)*15 to (n-1)*15+14, e.g. level 1 is
			// 0..14 and level 12 is 165..179.
			quizIntent.putExtra( "start_array_pointer", 0 );    // level 1
			quizIntent.putExtra( "end_array_pointer", 14);
			startActivityForResult( quizIntent, 0 );
			// Finishing right after the launch means this screen is not left on the back stack
			// behind the quiz.
			quit();
		} else if ( view.getId() == R.id.start_level2 ) {
			e.putString("number_level", "2").commit();
			// Level 1 never shows the ad; from level 2 upward it is shown only if already loaded
			// and not yet shown by this instance, otherwise the quiz starts without it.
			if (interstitial.isLoaded() && !interstitial_showed) {
				interstitial_showed = true;
				interstitial.show();
			}
			Intent quizIntent;
			quizIntent = new Intent(view.getContext(), Class_choose_image.class );
			quizIntent.putExtra( "start_array_pointer", 15);    // level 2
			quizIntent.putExtra( "end_array_pointer", 29);
			startActivityForResult( quizIntent, 0 );
			quit();
		} else if ( view.getId() == R.id.start_level3 ) {
			e.putString("number_level", "3").commit();
			if (interstitial.isLoaded() && !interstitial_showed) {
				interstitial_showed = true;
				interstitial.show();
			}
			Intent quizIntent;
			quizIntent = new Intent(view.getContext(), Class_choose_image.class );
			quizIntent.putExtra( "start_array_pointer", 30);    // level 3
			quizIntent.putExtra( "end_array_pointer", 44);
			startActivityForResult( quizIntent, 0 );
			quit();
		} else if ( view.getId() == R.id.start_level4 ) {
			e.putString("number_level", "4").commit();
			if (interstitial.isLoaded() && !interstitial_showed) {
				interstitial_showed = true;
				interstitial.show();
			}
			Intent quizIntent;
			quizIntent = new Intent(view.getContext(), Class_choose_image.class );
			quizIntent.putExtra( "start_array_pointer", 45);    // level 4
			quizIntent.putExtra( "end_array_pointer", 59);
			startActivityForResult( quizIntent, 0 );
			quit();
		} else if ( view.getId() == R.id.start_level5 ) {
			e.putString("number_level", "5").commit();
			if (interstitial.isLoaded() && !interstitial_showed) {
				interstitial_showed = true;
				interstitial.show();
			}
			Intent quizIntent;
			quizIntent = new Intent(view.getContext(), Class_choose_image.class );
			quizIntent.putExtra( "start_array_pointer", 60);    // level 5
			quizIntent.putExtra( "end_array_pointer", 74);
			startActivityForResult( quizIntent, 0 );
			quit();
		} else if ( view.getId() == R.id.start_level6 ) {
			e.putString("number_level", "6").commit();
			if (interstitial.isLoaded() && !interstitial_showed) {
				interstitial_showed = true;
				interstitial.show();
			}
			Intent quizIntent;
			quizIntent = new Intent(view.getContext(), Class_choose_image.class );
			quizIntent.putExtra( "start_array_pointer", 75);    // level 6
			quizIntent.putExtra( "end_array_pointer", 89);
			startActivityForResult( quizIntent, 0 );
			quit();
		} else if ( view.getId() == R.id.start_level7 ) {
			e.putString("number_level", "7").commit();
			if (interstitial.isLoaded() && !interstitial_showed) {
				interstitial_showed = true;
				interstitial.show();
			}
			Intent quizIntent;
			quizIntent = new Intent(view.getContext(), Class_choose_image.class );
			quizIntent.putExtra( "start_array_pointer", 90);    // level 7
			quizIntent.putExtra( "end_array_pointer", 104);
			startActivityForResult( quizIntent, 0 );
			quit();
		} else if ( view.getId() == R.id.start_level8 ) {
			e.putString("number_level", "8").commit();
			if (interstitial.isLoaded() && !interstitial_showed) {
				interstitial_showed = true;
				interstitial.show();
			}
			Intent quizIntent;
			quizIntent = new Intent(view.getContext(), Class_choose_image.class );
			quizIntent.putExtra( "start_array_pointer", 105);    // level 8
			quizIntent.putExtra( "end_array_pointer", 119);
			startActivityForResult( quizIntent, 0 );
			quit();
		} else if ( view.getId() == R.id.start_level9 ) {
			e.putString("number_level", "9").commit();
			if (interstitial.isLoaded() && !interstitial_showed) {
				interstitial_showed = true;
				interstitial.show();
			}
			Intent quizIntent;
			quizIntent = new Intent(view.getContext(), Class_choose_image.class );
			quizIntent.putExtra( "start_array_pointer", 120);    // level 9
			quizIntent.putExtra( "end_array_pointer", 134);
			startActivityForResult( quizIntent, 0 );
			quit();
		} else if ( view.getId() == R.id.start_level10 ) {
			e.putString("number_level", "10").commit();
			if (interstitial.isLoaded() && !interstitial_showed) {
				interstitial_showed = true;
				interstitial.show();
			}
			Intent quizIntent;
			quizIntent = new Intent(view.getContext(), Class_choose_image.class );
			quizIntent.putExtra( "start_array_pointer", 135);    // level 10
			quizIntent.putExtra( "end_array_pointer", 149);
			startActivityForResult( quizIntent, 0 );
			quit();
		} else if ( view.getId() == R.id.start_level11 ) {
			e.putString("number_level", "11").commit();
			if (interstitial.isLoaded() && !interstitial_showed) {
				interstitial_showed = true;
				interstitial.show();
			}
			Intent quizIntent;
			quizIntent = new Intent(view.getContext(), Class_choose_image.class );
			quizIntent.putExtra( "start_array_pointer", 150);    // level 11
			quizIntent.putExtra( "end_array_pointer", 164);
			startActivityForResult( quizIntent, 0 );
			quit();
		} else if ( view.getId() == R.id.start_level12 ) {
			e.putString("number_level", "12").commit();
			if (interstitial.isLoaded() && !interstitial_showed) {
				interstitial_showed = true;
				interstitial.show();
			}
			Intent quizIntent;
			quizIntent = new Intent(view.getContext(), Class_choose_image.class );
			quizIntent.putExtra( "start_array_pointer", 165 );    // level 12
			quizIntent.putExtra( "end_array_pointer", 179);
			startActivityForResult( quizIntent, 0 );
			quit();
		}
	}

	// ask for confirmation before closing this activity
	@Override
	public void onBackPressed() {

		// Replaces the default back behaviour: the activity closes only when the user confirms
		// with Yes.
		AlertDialog alertDialog = new AlertDialog.Builder(
				Level_selector.this).create();

		// Set Dialog Title
		alertDialog.setTitle("Message");

		// Set Dialog Message
		alertDialog.setMessage("Are You Sure You Want to Exit?");

		// Set Positive Button
		alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, "Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Finishes the activity through the same quit() used after launching a
						// level.
						quit();
					}
				});

		// Set Negative Button
		alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "No",
				new DialogInterface.OnClickListener() {
					// Does nothing beyond the dialog's own dismissal, leaving this screen open.
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		// Set Dialog Icon
		alertDialog.setIcon(R.drawable.vipmini);

		// Show Alert Dialog
		alertDialog.show();

	}

	// close this activity
	public void quit(){
		// Shared exit path for the confirmation dialog and every level launch in onClick.
		this.finish();
	}
}
