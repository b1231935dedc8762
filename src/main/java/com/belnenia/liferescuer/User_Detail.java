/*
 * Shows a form for the single user profile, prefilled from the user row with uid 1 when one
 * exists. On save, the click handler copies the six fields into the s-prefixed strings and checks
 * them. None may be empty, the number must be exactly ten characters and the email must match the
 * platform email pattern. It then creates the table if needed and writes the row. SaveInDB updates
 * row 1 if it exists and inserts otherwise, then opens the alert menu screen; home and about share
 * onClick.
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
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class User_Detail extends Activity implements View.OnClickListener {

	AdView adView;		
	Cursor c;
	Button save;
	/**
	 * Set by the uid lookup in SaveInDB and kept as a field, so once it is 1 it stays 1 for the
	 * life of this activity.
	 */
	int setid;
	EditText name,number,email,password,city,state;
	/**
	 * Filled from the form on each save click and read by SaveInDB, so SaveInDB must run only
	 * after that copy.
	 */
	String sname,snumber,semail,spassword,scity,sstate;
	ImageButton home,about;
	String DB_Name = "LifeRescure";
	/**
	 * The column list is fixed in createTable; SaveInDB and ShowData read and write these columns
	 * by name.
	 */
	String TB_Name="user";
		
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.user_detail_page);
			
			adView = (AdView)this.findViewById(R.id.adView);
			// Create the adView
		    adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");				    
		    // Initiate a generic request to load it with an ad
		    adView.loadAd(new AdRequest());
		
			save = (Button)findViewById(R.id.AddContact);
			name = (EditText)findViewById(R.id.editTextName);
			number = (EditText)findViewById(R.id.editTextNumber);
			email = (EditText)findViewById(R.id.editTextEmail);
			password = (EditText)findViewById(R.id.editTextPass);
			city = (EditText)findViewById(R.id.editTextCity);
			state = (EditText)findViewById(R.id.editTextState);
			home = (ImageButton) findViewById(R.id.home);
			about = (ImageButton) findViewById(R.id.about);
			
			home.setOnClickListener(this);
			about.setOnClickListener(this);			
			// ShowData runs before the save listener is set; if the user table does not exist yet,
			// its query throws into the catch, which shows the prompt toast.
			ShowData();
			
			save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sname=name.getText().toString();
					snumber=number.getText().toString();
					semail=email.getText().toString();
					spassword=password.getText().toString();
					scity=city.getText().toString();
					sstate=state.getText().toString();
					
					// Only the length of the number is checked, not its characters: "98765 4321"
					// has ten characters and passes. A ten-character number is never empty, so the
					// empty test on it never decides the result.
					if ((snumber.length()==10) && ((!snumber.equals(""))) && (!sname.equals("")) && (!semail.equals("")) && (!spassword.equals("")) && (!scity.equals("")) && (!sstate.equals("")))
					{
						if (Patterns.EMAIL_ADDRESS.matcher(semail).matches() && semail.length()>0)
						{
							// createTable must run before SaveInDB so the uid lookup finds the
							// table on a first save.
							createTable();
							SaveInDB();
						}
						else
						{
			        		Toast toast = Toast.makeText(getBaseContext(), "Please fill Valid Email Address.",Toast.LENGTH_LONG);
			    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
			    			toast.show();
						}
					}
					else
					{
	            		Toast toast = Toast.makeText(getBaseContext(), "Please fill all valid detail.",Toast.LENGTH_LONG);
            			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
            			toast.show();
					}
					
				}
			});
			
	}
		/**
		 * The uid key is autoincrement, so the first row inserted into a new table gets uid 1, the
		 * row that ShowData, SaveInDB and the alert screens look up.
		 */
		void createTable() {
			SQLiteDatabase myDb = openOrCreateDatabase(DB_Name, Context.MODE_PRIVATE, null);
			String MySQL = "create table if not exists " + TB_Name + "(uid integer primary key autoincrement,"
					+ "name text,num text,email text,password text,city text,state text,tone text,interval text);";
			myDb.execSQL(MySQL);
			myDb.close();
		}

		/**
		 * Two handles on the same database are opened: database runs the lookup and is closed
		 * first, and myDb does the write and is closed on each path.
		 */
		void SaveInDB() {
			SQLiteDatabase myDb = openOrCreateDatabase(DB_Name, Context.MODE_PRIVATE, null);
			ContentValues newValues = new ContentValues();
			newValues.put("name", sname.toString());
			newValues.put("num", snumber.toString());
			newValues.put("email", semail.toString());
			newValues.put("password", spassword.toString());
			newValues.put("city", scity.toString());
			newValues.put("state", sstate.toString());
			// tone is written with one fixed value on every save, so an update also resets any
			// tone stored earlier; interval is not written, so an update leaves it as stored.
			newValues.put("tone", "woman_screaming");
			SQLiteDatabase database = openOrCreateDatabase(DB_Name,Context.MODE_PRIVATE, null);
			try {
				// setid is a field and stays 0 when no row matches, which sends the flow to
				// insert. If the query throws, nothing is saved.
				c = database.rawQuery("select uid from user where uid=1", null);

				while (c.moveToNext()){
					setid = c.getInt(c.getColumnIndex("uid"));
				}
				c.close();
				} catch (Exception e) {
					Toast toast = Toast.makeText(getBaseContext(), "ERROR",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();
	    			myDb.close();
	    			database.close();
	    			return;
				}
				database.close();
				// Example: the first save finds no row, setid stays 0 and an insert creates uid 1.
				// The next save finds uid 1, sets setid to 1 and updates that row instead of
				// adding a second one.
				if (setid==1)
				{
					myDb.update(TB_Name, newValues,"uid=1", null);
					Toast toast = Toast.makeText(getBaseContext(), "Detail Updated.",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();					
		    		myDb.close();
					Intent i = new Intent(this, Alert_Menu_Page.class);
					startActivity(i);
				}
				else
				{
					myDb.insert(TB_Name, null, newValues);
		    		Toast toast = Toast.makeText(getBaseContext(), "Saved Your Details.",Toast.LENGTH_LONG);
	    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    			toast.show();		
		    		myDb.close();
					Intent i = new Intent(this, Alert_Menu_Page.class);
					startActivity(i);
				}
		}
					
		
		/**
		 * Fills the form from the uid 1 row. With no such row the loop does nothing and the fields
		 * stay empty. A null column makes toString throw, which ends in the same catch and its
		 * toast.
		 */
		void ShowData() {
			SQLiteDatabase database = openOrCreateDatabase(DB_Name,Context.MODE_PRIVATE, null);
			try {
				c = database.rawQuery("select * from user where uid=1", null);

				while (c.moveToNext()){
					String setname = c.getString(c.getColumnIndex("name")).toString();
					String setnum = c.getString(c.getColumnIndex("num")).toString();
					String setemail = c.getString(c.getColumnIndex("email")).toString();
					String setpass = c.getString(c.getColumnIndex("password")).toString();
					String setcity = c.getString(c.getColumnIndex("city")).toString();
					String setstate = c.getString(c.getColumnIndex("state")).toString();
				
					name.setText(setname.toString());
					number.setText(setnum.toString());
					email.setText(setemail.toString());
					password.setText(setpass.toString());
					city.setText(setcity.toString());
					state.setText(setstate.toString());
				}
				c.close();
				} catch (Exception e) {
        	Toast.makeText(getBaseContext(), "Please Insert User Detail",Toast.LENGTH_LONG).show();
			}
			database.close();
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_screen, menu);
		return true;
	}

	/**
	 * Handles the home and about image buttons; any other view reaching this listener matches no
	 * case and does nothing.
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
