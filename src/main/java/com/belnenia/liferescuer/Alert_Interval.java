/*
 * Screen with five buttons that each save an alert interval of one to five minutes. Each button's
 * own listener opens the LifeRescure database and writes its digit as text into the interval
 * column of the uid 1 row in TB_Name. It then closes the database and shows an amber toast. The
 * activity's own onClick handles only the home and about icons, which open other screens.
 */
package com.belnenia.liferescuer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public class Alert_Interval extends Activity implements OnClickListener{
	Button btn1,btn2,btn3,btn4,btn5;
	ImageButton home, about;
	/**
	 * SQLite table names are case-insensitive, so User names the same table as the user table
	 * other screens use.
	 */
	String DB_Name="LifeRescure", TB_Name ="User";
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_interval);
		
		btn1 =(Button) findViewById(R.id.BtnIntrval1min);
		btn2 =(Button) findViewById(R.id.BtnIntrval2min);
		btn3 =(Button) findViewById(R.id.BtnIntrval3min);
		btn4 =(Button) findViewById(R.id.BtnIntrval4min);
		btn5 =(Button) findViewById(R.id.BtnIntrval5min);
		home = (ImageButton) findViewById(R.id.home);
		about = (ImageButton) findViewById(R.id.about);
		
		// Only home and about go to this activity's onClick; each interval button gets its own
		// listener below.
		home.setOnClickListener(this);
		about.setOnClickListener(this);
		
		btn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click opens and closes the database itself, so no connection is held
				// between clicks.
				SQLiteDatabase myDb = Alert_Interval.this.openOrCreateDatabase(DB_Name, MODE_PRIVATE, null);
				ContentValues newValues = new ContentValues();
				// The minutes are stored as text: this button writes "1" and the fifth writes "5".
				newValues.put("interval", "1");
				// Only the uid 1 row changes; if it does not exist, nothing is written and the
				// toast still appears.
				myDb.update(TB_Name, newValues, "uid=1", null);
				myDb.close();
				
				Toast toast = Toast.makeText(getBaseContext(), "Interval 1 min Saved..", Toast.LENGTH_LONG);
				// The toast's view is given the app's amber background before it is shown, as on
				// the other screens.
				View view = toast.getView();
				view.setBackgroundColor(Color.parseColor("#ffe7a614"));
				toast.show();
			}
		});
		btn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SQLiteDatabase myDb = Alert_Interval.this.openOrCreateDatabase(DB_Name, MODE_PRIVATE, null);
				ContentValues newValues = new ContentValues();
				newValues.put("interval", "2");
				myDb.update(TB_Name, newValues, "uid=1", null);
				myDb.close();
				
				Toast toast = Toast.makeText(getBaseContext(), "Interval 2 min Saved..", Toast.LENGTH_LONG);
				View view = toast.getView();
				view.setBackgroundColor(Color.parseColor("#ffe7a614"));
				toast.show();
			}
		});
		btn3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SQLiteDatabase myDb = Alert_Interval.this.openOrCreateDatabase(DB_Name, MODE_PRIVATE, null);
				ContentValues newValues = new ContentValues();
				newValues.put("interval", "3");
				myDb.update(TB_Name, newValues, "uid=1", null);
				myDb.close();
				
				Toast toast = Toast.makeText(getBaseContext(), "Interval 3 min Saved..", Toast.LENGTH_LONG);
				View view = toast.getView();
				view.setBackgroundColor(Color.parseColor("#ffe7a614"));
				toast.show();
			}
		});
		btn4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SQLiteDatabase myDb = Alert_Interval.this.openOrCreateDatabase(DB_Name, MODE_PRIVATE, null);
				ContentValues newValues = new ContentValues();
				newValues.put("interval", "4");
				myDb.update(TB_Name, newValues, "uid=1", null);
				myDb.close();
				
				Toast toast = Toast.makeText(getBaseContext(), "Interval 4 min Saved..", Toast.LENGTH_LONG);
				View view = toast.getView();
				view.setBackgroundColor(Color.parseColor("#ffe7a614"));
				toast.show();
			}
		});
		btn5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SQLiteDatabase myDb = Alert_Interval.this.openOrCreateDatabase(DB_Name, MODE_PRIVATE, null);
				ContentValues newValues = new ContentValues();
				newValues.put("interval", "5");
				myDb.update(TB_Name, newValues, "uid=1", null);
				myDb.close();
				
				Toast toast = Toast.makeText(getBaseContext(), "Interval 5 min Saved..", Toast.LENGTH_LONG);
				View view = toast.getView();
				view.setBackgroundColor(Color.parseColor("#ffe7a614"));
				toast.show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about:
			Intent intent = new Intent(Alert_Interval.this, about.class);
			startActivity(intent);
			break;
		case R.id.home:
			Intent i = new Intent(Alert_Interval.this, Alert_Menu_Page.class);
			startActivity(i);
			break;

		// No other ids reach here, since only home and about are registered to this listener.
		default:
			break;
		}
		
	}
	
}
