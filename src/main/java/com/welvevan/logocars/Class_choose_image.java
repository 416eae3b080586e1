/*
 * Shows one level of 15 car logos as a grid, marks the ones already solved and opens LogoQuiz for
 * an unsolved one. onCreate reads an inclusive range of global indices from the launching intent,
 * builds logolist from the company and logo resource arrays, inflates the layout and registers
 * this activity as the click listener for every grid image. onResume runs after onCreate and again
 * each time this screen returns to the front. It loads the banner ad, fills the 15 images, reads
 * each index's completion from the "my_prefs" preferences into flag1..flag15, counts them and
 * stores the level score. onClick checks those flags to ignore taps on solved logos. The back
 * button asks for confirmation before finishing.
 */
package com.welvevan.logocars;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.LinkedList;

public class Class_choose_image extends Activity implements View.OnClickListener {
private ImageView correct5;

/**
 * Private "my_prefs" store, opened in onCreate. This class reads one boolean "Completed_index<n>"
 * per global logo index and writes one long "answer_level_<n>" per level.
 */
private SharedPreferences  myPref; 
/**
 * One flag per grid slot: flagK is 1 when the logo at global index start_array_pointer + K - 1 is
 * marked completed. The flags are only ever set to 1 here and never cleared, so a slot that was
 * seen as solved stays locked for the life of the activity.
 */
private int flag1=0,flag2=0,flag3=0,flag4=0,flag5=0,flag6=0,flag7=0,flag8=0,flag9=0,flag10=0,flag11=0,flag12=0,flag13=0,flag14=0,flag15=0;
/**
 * Count of flags equal to 1, from 0 to 15. It is reset and recounted on every onResume.
 */
private int local_counter = 0;
/**
 * Inclusive global indices into the company and logo resource arrays, taken from the intent
 * extras. Bundle.getInt returns 0 for a missing key, and getExtras returns null for an intent with
 * no extras, so the caller must always supply both values.
 */
private int start_array_pointer,end_array_pointer;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  myPref = this.getSharedPreferences("my_prefs", MODE_PRIVATE);
		  Bundle extras = getIntent().getExtras();
	        start_array_pointer =  extras.getInt("start_array_pointer"); 
	      
	        Log.d("start array pointer :",Integer.toString(start_array_pointer));
	        end_array_pointer = extras.getInt("end_array_pointer"); 
	        Log.d("end pointer :",Integer.toString(end_array_pointer));
		
		// Company names, matched by position with the logo array: company[n] and logo[n] describe
		// the same brand.
		final String[] company = getResources().getStringArray(R.array.company);
		
		// A TypedArray is needed here because getStringArray cannot return drawable resource ids.
		// getResourceId returns the given default of 0 for an item that is not a resource
		// reference.
		final TypedArray logo = getResources().obtainTypedArray(R.array.logo);
	
		
		// Rebuilt on every onCreate. onResume reads positions 0 to 14 from it.
		logolist = new LinkedList<Logo>();
		int i;
		// The range is inclusive. Start 15 and end 29 build 15 entries from company[15..29] and
		// logo[15..29], so both resource arrays need at least end_array_pointer + 1 items. The third
		// argument is the position within this level (0 to 14), not the global index.
		for (i = 0; i <= end_array_pointer-start_array_pointer; i++)
		{   
			Log.d("dentro il for :",Integer.toString(i));
			logolist.add(new Logo(company[start_array_pointer+i], logo.getResourceId(start_array_pointer+i,0),i));
			
		}
		
		
		
		// Once recycled, the TypedArray must not be read again. This is fine because each resource
		// id was already copied into a Logo object in the loop above.
		logo.recycle();
		
		
		
		
		
		
		// The layout has to be set before findViewById, or the lookups below return null.
		setContentView(R.layout.choose_image_view);	
		// This only registers the listener. onClick tells the slots apart by view id, not by their
		// position in viewIds.
		for (i = 0; i < viewIds.length; i++)
		{
			findViewById(viewIds[i]).setOnClickListener(this);
		}
		
	
		
	}
    
	/**
	 * Doing the refresh here instead of in onCreate means completion saved while another activity
	 * was in front shows up as soon as this screen comes back, for example after returning from
	 * LogoQuiz.
	 */
	public void onResume() {

		super.onResume();
		
		
	//BANNER ADV	
		AdView adView = findViewById(R.id.adView1);
	    // A new ad request is built and loaded on every resume.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
		
	    //settaggio correct	
		correct5  = findViewById(R.id.correct5);
		
		
		//settaggio immagini
		picture1 = findViewById(R.id.image1);
		picture2 = findViewById(R.id.image2);
		picture3 = findViewById(R.id.image3);
		picture4 = findViewById(R.id.image4);
		picture5 = findViewById(R.id.image5);
		picture6 = findViewById(R.id.image6);
		picture7 = findViewById(R.id.image7);
		picture8 = findViewById(R.id.image8);
		picture9 = findViewById(R.id.image9);
		picture10 = findViewById(R.id.image10);
		picture11 = findViewById(R.id.image11);
		picture12 = findViewById(R.id.image12);
		picture13 = findViewById(R.id.image13);
		picture14 = findViewById(R.id.image14);
		picture15 = findViewById(R.id.image15);
		
	
		// The grid always has 15 slots, so the list must hold at least 15 logos. That means
		// end_array_pointer - start_array_pointer must be at least 14, or get() throws. Entries beyond the
		// fifteenth are never shown.
		logoElement = logolist.get(0);
		picture1.setImageDrawable(logoElement.getLogo(this));
		
		logoElement = logolist.get(1);
		picture2.setImageDrawable(logoElement.getLogo(this));
		
		logoElement = logolist.get(2);
		picture3.setImageDrawable(logoElement.getLogo(this));
		
		logoElement = logolist.get(3);
		picture4.setImageDrawable(logoElement.getLogo(this));
		
		logoElement = logolist.get(4);
		picture5.setImageDrawable(logoElement.getLogo(this));
		
		logoElement = logolist.get(5);
		picture6.setImageDrawable(logoElement.getLogo(this));
		
		logoElement = logolist.get(6);
		picture7.setImageDrawable(logoElement.getLogo(this));
		
		logoElement = logolist.get(7);
		picture8.setImageDrawable(logoElement.getLogo(this));
		
		logoElement = logolist.get(8);
		picture9.setImageDrawable(logoElement.getLogo(this));
		
		logoElement = logolist.get(9);
		picture10.setImageDrawable(logoElement.getLogo(this));
		
		logoElement = logolist.get(10);
		picture11.setImageDrawable(logoElement.getLogo(this));
		
		logoElement = logolist.get(11);
		picture12.setImageDrawable(logoElement.getLogo(this));
		
		logoElement = logolist.get(12);
		picture13.setImageDrawable(logoElement.getLogo(this));
		
		logoElement = logolist.get(13);
		picture14.setImageDrawable(logoElement.getLogo(this));
		
		logoElement = logolist.get(14);
		picture15.setImageDrawable(logoElement.getLogo(this));
		
		
		//aggiorno dal database
		if	 (myPref.getBoolean("Completed_index" + (start_array_pointer+0), false)==true)
    	{
    		 flag1=1;
    		 findViewById(R.id.correct1).setVisibility(View.VISIBLE);
    	}
		
   	 if (myPref.getBoolean("Completed_index" + (start_array_pointer+1), false)==true)
	    	{
	    		 flag2=1;
	    		 findViewById(R.id.correct2).setVisibility(View.VISIBLE);
	    	}
   	 if (myPref.getBoolean("Completed_index" + (start_array_pointer+2), false)==true)
	    	{
	    		 flag3=1;
	    		 findViewById(R.id.correct3).setVisibility(View.VISIBLE);
	    	}
   	 if (myPref.getBoolean("Completed_index" + (start_array_pointer+3), false)==true)
	    	{
	    		 flag4=1;
	    		 findViewById(R.id.correct4).setVisibility(View.VISIBLE);
	    	}
   	 if (myPref.getBoolean("Completed_index" + (start_array_pointer+4), false)==true)
	    	{
	    		 flag5=1;
	    		 findViewById(R.id.correct5).setVisibility(View.VISIBLE);
	    	}
   	 if (myPref.getBoolean("Completed_index" + (start_array_pointer+5), false)==true)
	    	{
	    		 flag6=1;
	    		 findViewById(R.id.correct6).setVisibility(View.VISIBLE);
	    	}
   	 if (myPref.getBoolean("Completed_index" + (start_array_pointer+6), false)==true)
	    	{
	    		 flag7=1;
	    		 findViewById(R.id.correct7).setVisibility(View.VISIBLE);
	    	}
   	 if (myPref.getBoolean("Completed_index" + (start_array_pointer+7), false)==true)
	    	{
	    		 flag8=1;
	    		 findViewById(R.id.correct8).setVisibility(View.VISIBLE);
	    	}
   	 if (myPref.getBoolean("Completed_index" + (start_array_pointer+8), false)==true)
	    	{
	    		 flag9=1;
	    		 findViewById(R.id.correct9).setVisibility(View.VISIBLE);
	    	}
   	 if (myPref.getBoolean("Completed_index" + (start_array_pointer+9), false)==true)
	    	{
	    		 flag10=1;
	    		 findViewById(R.id.correct10).setVisibility(View.VISIBLE);
	    	}
   	 if (myPref.getBoolean("Completed_index" + (start_array_pointer+10), false)==true)
	    	{
	    		 flag11=1;
	    		 findViewById(R.id.correct11).setVisibility(View.VISIBLE);
	    	}
   	 if (myPref.getBoolean("Completed_index" + (start_array_pointer+11), false)==true)
	    	{
	    		 flag12=1;
	    		 findViewById(R.id.correct12).setVisibility(View.VISIBLE);
	    	}
   	 if (myPref.getBoolean("Completed_index" + (start_array_pointer+12), false)==true)
	    	{
	    		 flag13=1;
	    		 findViewById(R.id.correct13).setVisibility(View.VISIBLE);
	    	}
   	 if (myPref.getBoolean("Completed_index" + (start_array_pointer+13), false)==true)
	    	{
	    		 flag14=1;
	    		 findViewById(R.id.correct14).setVisibility(View.VISIBLE);
	    	}
   	 if (myPref.getBoolean("Completed_index" + (start_array_pointer+14), false)==true)
	    	{
	    		 flag15=1;
	    		 findViewById(R.id.correct15).setVisibility(View.VISIBLE);
	    	}

	    
	   //Setting AnswerCounter	 
   	 local_counter=0;
   	 	if (flag1==1) 
    	 {	
    	local_counter++;
    	 }
   	 	if (flag2==1) 
   	 {	
   	 	local_counter++;
   	 }
   	 	if (flag3==1) 
   	 {	
   	 	local_counter++;
   	 }
   	 	if (flag4==1) 
   	 {	
   	 	local_counter++;
   	 }
   	 	if (flag5==1) 
   	 {	
   	 	local_counter++;
   	 }
   	 	if (flag6==1) 
   	 {	
   	 	local_counter++;
   	 }
   	 	if (flag7==1) 
   	 {	
   	 	local_counter++;
   	 }
   	 	if (flag8==1) 
   	 {	
   	 	local_counter++;
   	 }
   	 	if (flag9==1) 
   	 {	
   	 	local_counter++;
   	 }
   	 	if (flag10==1) 
   	 {	
   	 	local_counter++;
   	 }
   	 	if (flag11==1) 
   	 {	
   	 	local_counter++;
   	 }
   	 	if (flag12==1) 
   	 {	
   	 	local_counter++;
   	 }
   	 	if (flag13==1) 
   	 {	
   	 	local_counter++;
   	 }
   	 	if (flag14==1) 
   	 {	
   	 	local_counter++;
   	 }
   	 	if (flag15==1) 
   	 {	
   	 	local_counter++;
   	 }
		// The logged total is the same value written to the level's score key below.
		Log.d("il numero di risposte corrette per il livello è",Integer.toString(local_counter));
   	 	
   		//al termine di ognuna delle quindici compleato segno su db il punteggio
   	 			if (end_array_pointer==14){
	     	// Each level spans 15 consecutive indices, so end_array_pointer alone identifies the level:
	     	// level n ends at index 15n - 1. For example, end_array_pointer 29 is level 2, and its count
	     	// goes to "answer_level_2". Only ends from 14 to 299 in steps of 15 match. Any other
	     	// end writes no score. The count is stored as a long, so it must be read back with
	     	// getLong, and each resume overwrites the previous value.
	     	SharedPreferences.Editor editor = myPref.edit();
				// commit() writes the change to storage at once, on the calling main thread. It
				// returns whether the write succeeded, and that result is not checked here.
				editor.putLong("answer_level_1", local_counter).commit();
				}
				
   	 			if (end_array_pointer==29){
				SharedPreferences.Editor editor1 = myPref.edit();
					editor1.putLong("answer_level_2", local_counter).commit();
					}
				
   	 			if (end_array_pointer==44){
				SharedPreferences.Editor editor2 = myPref.edit();
					editor2.putLong("answer_level_3", local_counter).commit();
					}
				
   	 			if (end_array_pointer==59){
				SharedPreferences.Editor editor3 = myPref.edit();
				editor3.putLong("answer_level_4", local_counter).commit();
					}
				
   	 			if (end_array_pointer==74){
				SharedPreferences.Editor editor4 = myPref.edit();
				editor4.putLong("answer_level_5", local_counter).commit();
					}
				
   	 			if (end_array_pointer==89){
				SharedPreferences.Editor editor5 = myPref.edit();
				editor5.putLong("answer_level_6", local_counter).commit();
					}
				
   	 			if (end_array_pointer==104){
				SharedPreferences.Editor editor6 = myPref.edit();
				editor6.putLong("answer_level_7", local_counter).commit();
					}
				
   	 			if (end_array_pointer==119){
				SharedPreferences.Editor editor7 = myPref.edit();
				editor7.putLong("answer_level_8", local_counter).commit();
					}
				
   	 			if (end_array_pointer==134){
				SharedPreferences.Editor editor8 = myPref.edit();
				editor8.putLong("answer_level_9", local_counter).commit();
					}
				
   	 			if (end_array_pointer==149){
				SharedPreferences.Editor editor9 = myPref.edit();
				editor9.putLong("answer_level_10", local_counter).commit();
					}
				
   	 			if (end_array_pointer==164){
				SharedPreferences.Editor editor10 = myPref.edit();
				editor10.putLong("answer_level_11", local_counter).commit();
					}
				
   	 			if (end_array_pointer==179){
				SharedPreferences.Editor editor11 = myPref.edit();
				editor11.putLong("answer_level_12", local_counter).commit();
					}
				
   	 			if (end_array_pointer==194){
				SharedPreferences.Editor editor12 = myPref.edit();
				editor12.putLong("answer_level_13", local_counter).commit();
					}
				
   	 			if (end_array_pointer==209){
				SharedPreferences.Editor editor13 = myPref.edit();
				editor13.putLong("answer_level_14", local_counter).commit();
					}
				
   	 			if (end_array_pointer==224){
				SharedPreferences.Editor editor14 = myPref.edit();
				editor14.putLong("answer_level_15", local_counter).commit();
					}
				
   	 			if (end_array_pointer==239){
				SharedPreferences.Editor editor15 = myPref.edit();
				editor15.putLong("answer_level_16", local_counter).commit();
					}
				
   	 			if (end_array_pointer==254){
				SharedPreferences.Editor editor16 = myPref.edit();
				editor16.putLong("answer_level_17", local_counter).commit();
					}
				
   	 			if (end_array_pointer==269){
				SharedPreferences.Editor editor17 = myPref.edit();
				editor17.putLong("answer_level_18", local_counter).commit();
					}
				
   	 			if (end_array_pointer==284){
				SharedPreferences.Editor editor18 = myPref.edit();
				editor18.putLong("answer_level_19", local_counter).commit();
					}
				
   	 			// The highest end index handled is 299. A level ending beyond it still shows its
   	 			// grid but stores no score.
   	 			if (end_array_pointer==299){
				SharedPreferences.Editor editor19 = myPref.edit();
				editor19.putLong("answer_level_20", local_counter).commit();
					}
		
	}
	
    

	/**
	 * Each branch matches the tapped view id to its slot and also needs that slot's flag to be 0.
	 * A tap on a solved logo matches no branch and does nothing. The quiz receives the global
	 * index start_array_pointer + slot - 1: with start 30, tapping image7 sends 36. Every launch
	 * uses request code 0, and the screen is refreshed by onResume when it comes back.
	 */
	@Override
	public void onClick(View view) {
		

	if( (view.getId()== R.id.image1) && (flag1==0)){
			
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			int array_pointer =  start_array_pointer + 0;
			myIntent1.putExtra("array_pointer", array_pointer); 
			// Only the first slot logs the index it passes.
			Log.d("STAI PASSANDO QUESTO",Integer.toString(array_pointer));
			this.startActivityForResult(myIntent1,0);
		}
	 else if ((view.getId() == R.id.image2) && (flag2==0)) {
		 int array_pointer =  start_array_pointer + 1;
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			myIntent1.putExtra("array_pointer", array_pointer); 
			this.startActivityForResult(myIntent1,0);
		}
	    else if ((view.getId() == R.id.image3) && (flag3==0)) {
	    	int array_pointer =  start_array_pointer + 2;
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			myIntent1.putExtra("array_pointer", array_pointer); 
			this.startActivityForResult(myIntent1,0);
		}
	    else if ((view.getId() == R.id.image4) && (flag4==0)) {
	    	int array_pointer =  start_array_pointer + 3;
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			myIntent1.putExtra("array_pointer", array_pointer); 
			this.startActivityForResult(myIntent1,0);
		}
	    
	    else if ((view.getId() == R.id.image5) && (flag5==0)) {
	    	int array_pointer =  start_array_pointer + 4;
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			myIntent1.putExtra("array_pointer", array_pointer); 
			this.startActivityForResult(myIntent1,0);
		}
	    else if ((view.getId() == R.id.image6) && (flag6==0)) {
	    	int array_pointer =  start_array_pointer + 5;
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			myIntent1.putExtra("array_pointer", array_pointer); 
			this.startActivityForResult(myIntent1,0);
		}
	    else if ((view.getId() == R.id.image7) && (flag7==0)) {
	    	int array_pointer =  start_array_pointer + 6;
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			myIntent1.putExtra("array_pointer", array_pointer); 
			this.startActivityForResult(myIntent1,0);
		}
	    
	    else if ((view.getId() == R.id.image8) && (flag8==0)) {
	    	int array_pointer =  start_array_pointer + 7;
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			myIntent1.putExtra("array_pointer", array_pointer); 
			this.startActivityForResult(myIntent1,0);
		}
	    else if ((view.getId() == R.id.image9) && (flag9==0)) {
	    	int array_pointer =  start_array_pointer + 8;
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			myIntent1.putExtra("array_pointer", array_pointer); 
			this.startActivityForResult(myIntent1,0);
		}
	    else if ((view.getId() == R.id.image10) && (flag10==0)) {
	    	int array_pointer =  start_array_pointer + 9;
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			myIntent1.putExtra("array_pointer", array_pointer); 
			this.startActivityForResult(myIntent1,0);
		}
	    else if ((view.getId() == R.id.image11) && (flag11==0)) {
	    	int array_pointer =  start_array_pointer + 10;
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			myIntent1.putExtra("array_pointer", array_pointer); 
			this.startActivityForResult(myIntent1,0);
		}
	    else if ((view.getId() == R.id.image12) && (flag12==0)) {
	    	int array_pointer =  start_array_pointer + 11;
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			myIntent1.putExtra("array_pointer", array_pointer); 
			this.startActivityForResult(myIntent1,0);
		}
	    else if ((view.getId() == R.id.image13) && (flag13==0)) {
	    	int array_pointer =  start_array_pointer + 12;
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			myIntent1.putExtra("array_pointer", array_pointer); 
			this.startActivityForResult(myIntent1,0);
		}
	    else if ((view.getId() == R.id.image14) && (flag14==0)) {
	    	int array_pointer =  start_array_pointer + 13;
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			myIntent1.putExtra("array_pointer", array_pointer); 
			this.startActivityForResult(myIntent1,0);
		}
	    else if ((view.getId() == R.id.image15) && (flag15==0)) {
	    	int array_pointer =  start_array_pointer + 14;
			Intent myIntent1 = new Intent(view.getContext(),LogoQuiz.class);
			myIntent1.putExtra("array_pointer", array_pointer); 
			this.startActivityForResult(myIntent1,0);
		}
	   
	


}
	
	/**
	 * super.onBackPressed() is not called, so pressing back never closes the screen directly. The
	 * activity only finishes through the dialog's Yes button.
	 */
	public void onBackPressed() {
      	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Message");
        alertDialog.setMessage("Are You Sure You Want to Exit?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        quit();
        }
        });
        // The No listener is empty. The dialog closes on any button press, so the user simply
        // stays on the grid.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        }
        });
        // The icon comes from the drawable resource vipmini and is shown beside the dialog's
        // title.
        alertDialog.setIcon(R.drawable.vipmini);
        alertDialog.show();
}
	
    /**
     * Closes this screen. The activity that launched it, if still in the back stack, comes to the
     * front.
     */
    public void quit() {
        finish();      
    }

	
	/**
	 * Temporary holder, reused for each slot while onResume loads the images.
	 */
	private Logo logoElement;
	/**
	 * The Logo objects for this level, in slot order. Position 0 is global index
	 * start_array_pointer.
	 */
	private LinkedList<Logo> logolist;
	private ImageView picture1,picture2,picture3,picture4,picture5,picture6, picture7, picture8,picture9, picture10, picture11,picture12,picture13, picture14, picture15;
	/**
	 * The 15 grid image ids, listed in slot order.
	 */
	private int[] viewIds = { R.id.image1, R.id.image2, R.id.image3,R.id.image4, R.id.image5, R.id.image6,R.id.image7,
	R.id.image8, R.id.image9, R.id.image10,R.id.image11, R.id.image12, R.id.image13,R.id.image14, R.id.image15};

}
