/*
 * Turns shake and voice modes on or off with two toggle buttons, storing each as the text "1" or
 * "0" in the Mode row with mid 1. onCreate makes sure the Mode table exists. Each toggle handler
 * checks whether row 1 exists, then either updates only its own column there or inserts a new row
 * with only that column set, and shows a toast. The home and about buttons share onClick to move
 * to those screens.
 */
package com.belnenia.liferescuer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;
import android.widget.ToggleButton;

public class Voice_Frequency extends Activity implements View.OnClickListener {

	ToggleButton shake,voice;
	Cursor c;
	/**
	 * Set by the lookup in each handler and kept as a field, so once row 1 has been seen it stays
	 * 1. If a lookup throws, the value left from earlier decides between update and insert.
	 */
	int mid;
	ImageButton home,about;
	/**
	 * TB_Name names the table for createTable, update and insert, while the lookups write the name
	 * Mode directly in their SQL.
	 */
	String onButton, offButton,DB_Name="LifeRescure",TB_Name="Mode";
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_frequency);
		home = (ImageButton) findViewById(R.id.home);
		about = (ImageButton)findViewById(R.id.about);
		home.setOnClickListener(this);
		about.setOnClickListener(this);
		shake = (ToggleButton)findViewById(R.id.toggleButton1);
		voice = (ToggleButton)findViewById(R.id.toggleButton2);
		// Runs on each create so the first toggle's lookup and insert find the table.
		createTable();
	}
	
	public void onToggle1Clicked(View view1) {
		// Is the toggle on?
	    boolean on = ((ToggleButton) view1).isChecked();
	    
	    // Example: on the first toggle in a new table no row exists, mid stays 0, and an insert
	    // adds row 1 with shake "1" and voice null. A later voice toggle finds mid 1 and updates
	    // only the voice column.
	    if (on) {
	    	SQLiteDatabase myDb = openOrCreateDatabase(DB_Name,Context.MODE_PRIVATE, null);
			ContentValues newValues = new ContentValues();
			newValues.put("shake", "1");
			SQLiteDatabase database = openOrCreateDatabase(DB_Name,Context.MODE_PRIVATE, null);
			try {
				c = database.rawQuery("select mid from Mode where mid=1", null);

				while (c.moveToNext()){
					mid = c.getInt(c.getColumnIndex("mid"));
				}
				c.close();
				} catch (Exception e) {
					Toast toast = Toast.makeText(getBaseContext(), "ERROR",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();
				}
				// The lookup handle is closed here; myDb stays open for the write and is closed in
				// whichever branch runs.
				database.close();
				if (mid==1)
				{
					myDb.update(TB_Name, newValues,"mid=1", null);
					Toast toast = Toast.makeText(getBaseContext(), "Shake Mode ON.",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();					
		    		myDb.close();
				}
				else
				{
					myDb.insert(TB_Name, null, newValues);
		    		Toast toast = Toast.makeText(getBaseContext(), "Shake Mode ON.",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();		
		    		myDb.close();
				}
			
	    }
	    else {
    	   offButton = "0";
    	   	SQLiteDatabase myDb = openOrCreateDatabase(DB_Name,Context.MODE_PRIVATE, null);
			ContentValues newValues = new ContentValues();
			newValues.put("shake", "0");
			SQLiteDatabase database = openOrCreateDatabase(DB_Name,Context.MODE_PRIVATE, null);
			try {
				c = database.rawQuery("select mid from Mode where mid=1", null);

				while (c.moveToNext()){
					mid = c.getInt(c.getColumnIndex("mid"));
				}
				c.close();
				} catch (Exception e) {
					Toast toast = Toast.makeText(getBaseContext(), "ERROR",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();
				}
				database.close();
				if (mid==1)
				{
					myDb.update(TB_Name, newValues,"mid=1", null);
					Toast toast = Toast.makeText(getBaseContext(), "Shake Mode OFF.",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();					
		    		myDb.close();
				}
				else
				{
					myDb.insert(TB_Name, null, newValues);
		    		Toast toast = Toast.makeText(getBaseContext(), "Shake Mode OFF.",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();		
		    		myDb.close();
				}
    	    }
	}
	
	/**
	 * Follows the same flow as onToggle1Clicked but writes the voice column, leaving shake as
	 * stored.
	 */
	public void onToggle2Clicked(View view2) {
		// Is the toggle on?
	    boolean on = ((ToggleButton) view2).isChecked();
	    
	    if (on) {
	    	SQLiteDatabase myDb = openOrCreateDatabase(DB_Name,Context.MODE_PRIVATE, null);
			ContentValues newValues = new ContentValues();
			newValues.put("voice", "1");
			SQLiteDatabase database = openOrCreateDatabase(DB_Name,Context.MODE_PRIVATE, null);
			try {
				c = database.rawQuery("select mid from Mode where mid=1", null);

				while (c.moveToNext()){
					mid = c.getInt(c.getColumnIndex("mid"));
				}
				c.close();
				} catch (Exception e) {
					Toast toast = Toast.makeText(getBaseContext(), "ERROR",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();
				}
				database.close();
				if (mid==1)
				{
					myDb.update(TB_Name, newValues,"mid=1", null);
					Toast toast = Toast.makeText(getBaseContext(), "Voice Mode ON.",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();					
		    		myDb.close();
				}
				else
				{
					myDb.insert(TB_Name, null, newValues);
		    		Toast toast = Toast.makeText(getBaseContext(), "Voice Mode ON.",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();		
		    		myDb.close();
				}
			
	    }
	    else {
    	   	SQLiteDatabase myDb = openOrCreateDatabase(DB_Name,Context.MODE_PRIVATE, null);
			ContentValues newValues = new ContentValues();
			newValues.put("voice", "0");
			SQLiteDatabase database = openOrCreateDatabase(DB_Name,Context.MODE_PRIVATE, null);
			try {
				c = database.rawQuery("select mid from Mode where mid=1", null);

				while (c.moveToNext()){
					mid = c.getInt(c.getColumnIndex("mid"));
				}
				c.close();
				} catch (Exception e) {
					Toast toast = Toast.makeText(getBaseContext(), "ERROR",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();
				}
				database.close();
				if (mid==1)
				{
					myDb.update(TB_Name, newValues,"mid=1", null);
					Toast toast = Toast.makeText(getBaseContext(), "Voice Mode OFF.",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();					
		    		myDb.close();
				}
				else
				{
					myDb.insert(TB_Name, null, newValues);
		    		Toast toast = Toast.makeText(getBaseContext(), "Voice Mode OFF.",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();		
		    		myDb.close();
				}
    	    }
	}

	/**
	 * mid is an autoincrement key, so the first insert into the new table gets mid 1, the row each
	 * toggle looks up.
	 */
	void createTable() {
        SQLiteDatabase myDb = openOrCreateDatabase(DB_Name, Context.MODE_PRIVATE, null);
        String MySQL = "create table if not exists " + TB_Name + "(mid integer primary key autoincrement,shake text,voice text);";
        myDb.execSQL(MySQL);
        myDb.close();
    }

    void SaveInDB() {
        
    }
    
    /**
     * Handles the home and about image buttons; any other view matches no case and does nothing.
     */
    @Override
    public void onClick(View v) {
            switch(v.getId()){
            case R.id.about:
                    Intent intent= new Intent(this,about.class);
                    startActivity(intent);
            break;
           
            case R.id.home:
            		Intent i = new Intent(this,Alert_Menu_Page.class);
                    startActivity(i);
            break;
            }   
    }
    
}
