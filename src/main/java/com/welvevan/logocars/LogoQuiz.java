/*
 * Runs one question of a logo quiz: the intent's array_pointer picks a company name and logo from
 * resource arrays, and the player either types the name or takes a hint that opens a spinner of
 * all names. A right answer adds the level's points to a stored total and closes the screen. The
 * points on offer live in SharedPreferences under "point" plus the index. onResume, upgradescore,
 * the hint path and correct_answer all read or write that same key, so a level keeps its reduced
 * value across visits. upgradescore must run before correct_answer, because correct_answer adds
 * the stored value, not the field.
 */
package com.welvevan.logocars;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.LinkedList;

public class LogoQuiz extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Private preferences holding per-level points and completion flags, the running score, the
     * correct-answer count and the world and level labels.
     */
    private SharedPreferences myPref;
    private ImageView logosolved;
    /**
     * Misses on this level; upgradescore turns it into points, and onResume rebuilds it from the
     * stored point.
     */
    private int counter_wrong_answer;
    private int total_number_question;
    private int current_question;
    /**
     * Points a right answer is worth now: 1500, 1000, 500 or 100.
     */
    private long point = 1500;
    private TextView layout_point_label;
    private EditText solution;
    private String correctAnswer;
    private String pointString;
    private boolean listen;
    private ImageView lancetta;
    private ImageView logo;
    private int hits;

     private TextView textViewWorld;
    private TextView textViewLevel;
    private TextView textViewScore;
    private long durata;
    private Logo logoElement;
    /**
     * Holds a single Logo, the one for array_pointer; onResume shows element 0.
     */
    private LinkedList<Logo> logolist;
    private Drawable correctlogo;

    private long score;
    private Vibrator vibrator;
    private LinkedList<Button> arreyBottoni;
    private Animation.AnimationListener listener;
    /**
     * Picture shown on a right answer, chosen to match the current point tier.
     */
    private Drawable winnerImage;
    /**
     * Count of right answers across all levels, loaded from and saved to preferences.
     */
    private long correct_counter;
    /**
     * Index into the company and logo resource arrays, taken from the intent; it also suffixes the
     * point and Completed_index keys.
     */
    private int array_pointer;
    private Spinner spinner;
    private ArrayAdapter<String> adapter_state;

    private ImageView interactiveImage;

    public LogoQuiz() {
        this.point = 1500; // inizialmente punteggio massimo accordato
        this.counter_wrong_answer = 0;
        this.total_number_question = 10;
        this.current_question = 1;
        this.score = 0;
        this.hits = 0; // giuste
        this.listen = false;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        myPref = getSharedPreferences("my_prefs", Context.MODE_PRIVATE);

        //////  SCORE
        score = getIntent().getLongExtra("score", 0);
        correct_counter = myPref.getLong("correct_counter", 0);

        ////// CARICO DATI LOGHI
        logolist = new LinkedList<Logo>();

        Bundle b = getIntent().getExtras();
        // getInt returns 0 when the bundle has no array_pointer entry.
        array_pointer = b.getInt("array_pointer");

        String[] company = getResources().getStringArray(R.array.company);
        TypedArray logo = getResources().obtainTypedArray(R.array.logo);
        // Both arrays are read at the same index, so they must list companies in the same order;
        // the resource id falls back to 0 if the entry is not a resource.
        logolist.add(new Logo(company[array_pointer], logo.getResourceId(array_pointer, 0), array_pointer));
        // The resource id has already been copied into the Logo, so the typed array can be
        // released here.
        logo.recycle();

        setContentView(R.layout.activity_logo_quiz);


        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Keep screen on during game
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            spinner = findViewById(R.id.spinner);
            adapter_state = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, company);
            spinner.setAdapter(adapter_state);
            // The sort comes after the Logo was built from this array, so it cannot change which
            // name the level expects.
            Arrays.sort(company);


        textViewWorld = findViewById(R.id.textWorld);
        String string_world = myPref.getString("text_world", "");
        textViewWorld.setText(string_world);

        textViewLevel = findViewById(R.id.textLevel);
        String string_level = myPref.getString("number_level", "");
        textViewLevel.setText(string_level);
    }


    @Override
    protected void onResume() {
        super.onResume();

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Re-attached on every resume; button1's listener is cleared once an answer is right.
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);

        logo = findViewById(R.id.imageViewLogo);
        solution = findViewById(R.id.editSolution);

        // Loads the content of the current level
        logoElement = logolist.get(0);
        logo.setImageDrawable(logoElement.getLogo(this));

        // Typed text is checked against this name ignoring case only, so spelling and spacing must
        // match exactly.
        correctAnswer = logoElement.getName(this);

        // The stored point for this level comes back on each resume, defaulting to the 1500
        // maximum. Only 1500, 1000, 500 and 100 select a winner image, and the lower three the
        // wrong answer count that upgradescore goes on from.
        point = myPref.getLong("point" + array_pointer, 1500);
        Log.d("i punti sono in onresume" + point, "quindi");


        // At 1500 the counter keeps its current value, which on a fresh activity is the
        // constructor's 0.
        if (point == 1500) {
            winnerImage = getResources().getDrawable(R.drawable.win3);
        } else if (point == 1000) {
            winnerImage = getResources().getDrawable(R.drawable.win2);
            counter_wrong_answer = 1;
        } else if (point == 500) {
            winnerImage = getResources().getDrawable(R.drawable.win1);
            counter_wrong_answer = 2;
        } else if (point == 100) {
            winnerImage = getResources().getDrawable(R.drawable.win0);
            counter_wrong_answer = 3;
        }

        pointString = String.valueOf(point);
        String label_point = "Point for answer:" + pointString;
        layout_point_label = findViewById(R.id.textPoint);
        layout_point_label.setText(label_point);

    }

    @Override
    public void onClick(View v) {

        // Hint button: it reveals the spinner of all names, drops the level to the 100 floor and
        // hides itself.
        if (v.getId() == R.id.button2) {

            // The listener is attached only now, so picking from the spinner fills the answer
            // field only after the hint is taken.
            spinner.setOnItemSelectedListener(this);
            solution.setText(" ");

            findViewById(R.id.button2).setVisibility(View.GONE);
            spinner.setVisibility(View.VISIBLE);

            interactiveImage = findViewById(R.id.interactive_image);
            interactiveImage.setImageDrawable(getResources().getDrawable(R.drawable.only));
            interactiveImage.setVisibility(View.VISIBLE);
            // Flashes the hint image for one second.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    interactiveImage.setVisibility(View.GONE);
                }
            }, 1000);


            // A counter of 3 makes upgradescore choose 100 and win0, and later misses keep it
            // there since any count above 2 maps to 100.
            point = 100;
            counter_wrong_answer = 3;
            upgradescore();

            pointString = String.valueOf(point);
            String label_point = "Point for answer:" + pointString;
            layout_point_label = findViewById(R.id.textPoint);
            layout_point_label.setText(label_point);

            SharedPreferences.Editor editor = myPref.edit();
            editor.putLong("point" + array_pointer, point).commit();
        }
        switch (v.getId()) {
            case R.id.button1:
                // Example: "abc" matches a name "ABC", but " ABC" with the leftover space from the
                // hint does not.
                String sol = solution.getText().toString();
                if (sol.equalsIgnoreCase(correctAnswer)) {
                    Log.i("Hai indovinato", "bravo");
                    // One right answer counts once: further taps before the screen closes do nothing.
                    v.setOnClickListener(null);
                    // upgradescore commits the current point before correct_answer reads it back
                    // from preferences; swapping the two calls would add a stale value.
                    upgradescore();
                    correct_answer();
                } else {
                    // Each miss lowers the tier: a first wrong answer gives 1000, a second 500, a
                    // third or later 100.
                    counter_wrong_answer++;

                    Log.e("Hai dato la risposta", "sbagliata");
                    interactiveImage = findViewById(R.id.interactive_image);
                    interactiveImage.setImageDrawable(getResources().getDrawable(R.drawable.meno));
                    interactiveImage.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interactiveImage.setVisibility(View.GONE);
                        }
                    }, 1000);


                    // The player releases itself when the sound finishes, so each miss creates a
                    // new one.
                    MediaPlayer mplayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                    mplayer.setOnCompletionListener(MediaPlayer::release);
                    mplayer.start();
                    upgradescore();
                }
                break;
        }
    }


    /**
     * Maps wrong answers to points: 0 gives 1500, 1 gives 1000, 2 gives 500, 3 or more gives 100.
     * A negative count leaves point unchanged. onResume sets the counter from the level's stored
     * point, so misses and hints count across visits.
     */
    public void upgradescore() {
        if (counter_wrong_answer == 0) {
            point = 1500;
        } else if (counter_wrong_answer == 1) {
            point = 1000;
            winnerImage = getResources().getDrawable(R.drawable.win2);
        } else if (counter_wrong_answer == 2) {
            point = 500;
            winnerImage = getResources().getDrawable(R.drawable.win1);
        } else if (counter_wrong_answer > 2) {
            point = 100;
            winnerImage = getResources().getDrawable(R.drawable.win0);
        }
        pointString = String.valueOf(point);
        String label_point = "Point for answer:" + pointString;
        layout_point_label = findViewById(R.id.textPoint);
        layout_point_label.setText(label_point);

        // Committed synchronously, so correct_answer, called next on a right answer, reads this
        // value.
        SharedPreferences.Editor editor = myPref.edit();
        editor.putLong("point" + array_pointer, point).commit();
    }


    /**
     * Ends the level by swapping the logo for the tier's winner image and playing the win sound.
     * It then adds the stored point to the stored total, marks the level done and closes the
     * screen after 2.5 seconds.
     */
    public void correct_answer() {
        ImageView winImage = findViewById(R.id.interactive_image);
        ImageView logo = findViewById(R.id.imageViewLogo);
        logo.setVisibility(View.GONE);
        winImage.setImageDrawable(winnerImage);
        winImage.setVisibility(View.VISIBLE);

        MediaPlayer mplayer_win = MediaPlayer.create(getApplicationContext(), R.raw.right);
        mplayer_win.setOnCompletionListener(MediaPlayer::release);
        mplayer_win.start();


        Bundle b = getIntent().getExtras();
        // Re-reads the same index that onCreate took from the intent.
        array_pointer = b.getInt("array_pointer");
        SharedPreferences.Editor editor = myPref.edit();
        // The total comes from preferences, not from the score field loaded from the intent in
        // onCreate.
        long score = myPref.getLong("score", 0);
        // This local shadows the field and reads the value upgradescore has just committed; the
        // default 0 applies only if nothing was stored.
        long point = myPref.getLong("point" + array_pointer, 0);
        correct_counter++;
        // Example: a stored score of 3000 and a stored point of 500 give 3500, which is shown and
        // saved.
        score = score + point;

        Toast.makeText(getApplicationContext(), "Well done, correct answer." +
                "Your actual score is:  " + Long.toString(score), Toast.LENGTH_LONG).show();
        Toast.makeText(getApplicationContext(), "Well done, correct answer n°" + Long.toString(correct_counter), Toast.LENGTH_LONG).show();
        // Flags this level as solved in preferences under Completed_index plus the index.
        editor.putBoolean("Completed_index" + array_pointer, true).commit();
        Log.d("VEDIMAO COME CONCATENA IL VALORE:", "Completed_index" + array_pointer);
        editor.putLong("score", score).commit();
        editor.putLong("correct_counter", correct_counter).commit();

        // The 2.5 second delay leaves the win image and toasts on screen before finish.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                quit();
            }
        }, 2500);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {

        // Copies the chosen name into the answer field; the player still has to press button1 to
        // check it.
        spinner.setSelection(i);
        String selState = (String) spinner.getSelectedItem();
        Log.d("selezione dall'elenco", selState);
        solution.setText(selState);
    }

    public void quit() {
        finish();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Saves the current point again when the spinner reports no selection.
        SharedPreferences.Editor editor = myPref.edit();
        editor.putLong("point" + array_pointer, point).commit();

    }
}
