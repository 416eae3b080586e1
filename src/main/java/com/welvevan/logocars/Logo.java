package com.welvevan.logocars;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One logo entry: a display name, a drawable resource id and a numeric id.
 */
public class Logo {

	public String	name;										   // name of the logo
	public int id_logo;											   // resource id of the logo
	public int flag_correct;
	public int id;
	/**
	 * flag_correct and id_logo_solved are not set by the constructor and stay 0 until assigned.
	 */
	public int id_logo_solved;
	
	public Logo( String tmp_name, int tmp_id, int id_int) {
		
		name = tmp_name;                                           // the car name
		id_logo = tmp_id;                                          // resource id of the car's logo
	    id = id_int;                                               // id of the car

	}//constructor


	public Drawable getLogo( Context context ) {				      //returns logo	
		return context.getResources().getDrawable( id_logo );
	}

	/**
	 * context is not used; returns the stored name.
	 */
	public String getName( Context context ) {				          //returns string	
		return this.name;
	}
}
