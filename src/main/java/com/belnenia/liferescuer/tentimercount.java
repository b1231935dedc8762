/*
 * Runs the emergency countdown after reading the user's details, contact emails and alert message
 * from the LifeRescure database. It also builds a location text from GPS and reverse geocoding and
 * starts a looping alarm tone. A 20-second CountDownTimer shows the seconds left; entering the
 * stored password through the OK button first closes the screen and stops both the timer and the
 * tone. Otherwise onFinish texts every contact number and emails every contact address with the
 * message and location, then stops the tone and finishes. The fields setmsg, message, toArr and
 * setpass carry data from onCreate and the helpers into the dialog and timer callbacks.
 */
package com.belnenia.liferescuer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class tentimercount extends Activity{
	/**
	 * getContact collects contact emails here, and toArr is the array copy used as mail
	 * recipients. toArr keeps its previous value, null at first, when the contact table has no
	 * rows.
	 */
	ArrayList<String> returnMsg = new ArrayList<String>();
	String email,email_password,message;
	double lat,lng;
	String[] toArr = null;
	/**
	 * The timer below declares its own x, so this field is not the value shown on screen.
	 */
	int x=10;
	String DB_Name = "LifeRescure";
	String TB_Name = "user";
	String setemail,setpass,setname,setmsg,Tone;
	Button btnok;
	int id,setid;
	final Context context = this;
	GPSTracker gps;
	TextView myLocationText = null;
	MediaPlayer mMediaPlayer ;
	  TextView tv;
      Cursor c;
	  CountDownTimer timer1;
	  
			
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tentimer);
		// These reads fill the email fields, toArr and setmsg before the location and timer code
		// that uses them.
		ShowUserData();
		getContact();
		message();
		
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		/* Self Alert Main Volume */
		AudioManager am = (AudioManager) getBaseContext().getSystemService(
				Context.AUDIO_SERVICE);
		// Sets the ringer mode to normal and raises the music stream by one step with the volume
		// bar shown, the stream a MediaPlayer plays on by default.
		am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

		am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	
		
		myLocationText = (TextView)findViewById(R.id.myLocationText);
		String address = "No address found";
		gps = new GPSTracker(tentimercount.this);
		if(gps.canGetLocation()){

			double latitude = gps.getLatitude();
			double longitude = gps.getLongitude();
			
			Geocoder geocoder = new Geocoder(tentimercount.this, Locale.getDefault());
			List<Address> addresses;
			try {
				// Asks for at most one address and joins its lines, locality, postal code and
				// country with newlines. An empty result leaves the address as an empty string,
				// and an IOException leaves it as "No address found".
				addresses = geocoder.getFromLocation(latitude, longitude, 1);
				StringBuilder sb = new StringBuilder();
				if (addresses.size() > 0) {
					Address addresslocal = addresses.get(0);

					for (int i = 0; i <= addresslocal.getMaxAddressLineIndex(); 	i++)
					{
						sb.append(addresslocal.getAddressLine(i)).append("\n");
						}
					sb.append(addresslocal.getLocality()).append("\n");
					sb.append(addresslocal.getPostalCode()).append("\n");
					sb.append(addresslocal.getCountryName());
					
					}
				address = sb.toString();
				} catch (IOException e) {}
			// message becomes the address, a newline, then a map link with the coordinates;
			// latitude 12.5 and longitude 77.6 give a query ending q=12.5,77.6. When no location
			// is available this line is skipped and message keeps its default of null.
			message = address+"\n"+"http://maps.google.com/?q="+latitude+","+longitude;
			      
		}else{
			// show a dialog asking the user to open the GPS
	        gps.showSettingsAlert();

		}
			

		tv = (TextView)findViewById(R.id.txttencountdown);
		btnok = (Button)findViewById(R.id.Btnimok);
		
		
		SQLiteDatabase myDb=openOrCreateDatabase(DB_Name,MODE_PRIVATE, null);
		try
		{
			// Reads user row 1. id becomes 1 only when that row exists, and below it decides
			// whether OK asks for the password or opens User_Detail.
			c=myDb.rawQuery("select * from user where uid=1",null);
			while (c.moveToNext()) {
				  id = c.getInt(c.getColumnIndex("uid"));
				  setname = c.getString(c.getColumnIndex("name"))
				    				.toString();
				  setpass = c.getString(c.getColumnIndex("password"))
		    	    		.toString();
				  Tone = c.getString(c.getColumnIndex("tone"))
		    	    		.toString();
				  }
			c.close();
		}
		catch(Exception e)
		{
			Toast t = Toast.makeText(getBaseContext(), "Please Insert User Detail..", Toast.LENGTH_LONG);
	        t.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	        t.show();
		}
		myDb.close();
			
			
		// Tone Code For Auto Start
		if ("siren1".equals(Tone)) {

			mMediaPlayer = MediaPlayer.create(this, R.raw.siren1);

			mMediaPlayer.setLooping(true);
			mMediaPlayer.setVolume(100, 100);
			mMediaPlayer.start();

		} else if ("loud_siren".equals(Tone)) {

			mMediaPlayer = MediaPlayer.create(this, R.raw.loud_siren);

			mMediaPlayer.setLooping(true);
			mMediaPlayer.setVolume(100, 100);
			mMediaPlayer.start();

		} else {
			mMediaPlayer = MediaPlayer.create(this, R.raw.woman_screaming);

			mMediaPlayer.setLooping(true);
			mMediaPlayer.setVolume(100, 100);
			mMediaPlayer.start();
		}
			
			
			
		btnok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// id is still 0 when no user row was read, so the button then sends the user to
				// enter their details instead.
				if(id == 1)
				{
					LayoutInflater li = LayoutInflater.from(context);
					View promptsView = li.inflate(R.layout.custpassword_alert, null);
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					alertDialogBuilder.setView(promptsView);
					final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
					alertDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
						public void onClick(DialogInterface dialog,int id) {
							String passwrd = userInput.getText().toString();
							// A match finishes the screen and cancels timer1, so onFinish never
							// sends the alerts. timer1 is assigned later in onCreate, but clicks
							// only arrive after onCreate returns. A wrong password or CANCEL
							// leaves the countdown running.
							if(passwrd.equals(setpass))
							{
								finish();
								timer1.cancel();
								mMediaPlayer.stop();
								mMediaPlayer.release();
							}
							else
							{
								dialog.cancel();
									Toast t = Toast.makeText(getBaseContext(), "Wrong Secret Code.", Toast.LENGTH_LONG);
							        t.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
							        t.show();
							}
							}
						}
							).setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									dialog.cancel();
								}
							});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				}
				else
				{
					Intent i = new Intent(tentimercount.this, User_Detail.class);
					startActivity(i);
				}
			}
		});
				
		
		// Runs for 20 seconds with a tick each second. The first tick comes at start, so the text
		// starts at 20 and this local x counts down from there.
		timer1 = new CountDownTimer(20000, 1000) {
	        int x = 20;
			public void onTick(long millisUntilFinished)
	        {	
	            tv.setText(Integer.toString(x));
	            x--;
	        }
	        public void onFinish()
	        {
	            tv.setText("0");
	            
	            SQLiteDatabase myDb=openOrCreateDatabase(DB_Name,MODE_PRIVATE, null);
	            
	    		try
	    		{
	    			// Each row of the contact table gets the SMS at its num, with one toast per
	    			// contact. Any failure stops the loop and shows the failure toast instead.
	    			c=myDb.rawQuery("select * from contact",null);
	    			while (c.moveToNext()) {
	    				String num = c.getString(c.getColumnIndex("num"))
	    				    				.toString();
	    				SmsManager smsmng = SmsManager.getDefault();		    				
	    				// The message, address and map link pass one SMS's length, so the text goes in parts.
	    				smsmng.sendMultipartTextMessage(num, null, smsmng.divideMessage("Hey i am in danger !!"+setmsg+"please follow my location"+message), null, null);
	    				
	    				 Toast t = Toast.makeText(getBaseContext(), "Message Sent To Selected Contacts.", Toast.LENGTH_LONG);
			    	        t.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
			    	        t.show();
	    				 
	    				 }
	    			c.close();
	    		}
	    		catch(Exception e){
	    			Toast t = Toast.makeText(getBaseContext(), "Message Not Send.", Toast.LENGTH_LONG);
	    	        t.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	    	        t.show();
	    			}
	    		myDb.close();
	    		// Reads the contacts again so the recipients match the table at send time.
	    		getContact();
				// The sender's password is a setting, not part of the app.
				Mail m = new Mail("alert.sender@mail.example",
						System.getProperty("mail.smtp.password"));
				
				m.setTo(toArr);
				
				// set from
				m.setFrom("alert.sender@mail.example");
				
				// add subject
				m.setSubject("Life Rescuer Alert.");
				
				// add message
				
				m.setBody("Hey "+setname+" is in danger please follow this location below and help them.\n"+setname+" say's "+setmsg+". my location is: "+message+".\n"
						+" This message is generated from Life Rescuer Application. It is a security app to provide security to people anytime anywhere." +
						"You can download it from Playstore.");
				
				// A false result and a thrown exception both show the same "not sent" toast; the
				// exception is also logged.
				try {
					if (m.send()) {
						 Toast t = Toast.makeText(getBaseContext(), "Email Was Successfully Send", Toast.LENGTH_LONG);
					        t.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
					        t.show();
					} else {
						 Toast t = Toast.makeText(getBaseContext(), "Email Was Not Send", Toast.LENGTH_LONG);
					        t.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
					        t.show();
					}
				} catch (Exception e) {
					Log.e("imokActivity","Could not send email",e);
					Toast t = Toast.makeText(getBaseContext(), "Email Was Not Send", Toast.LENGTH_LONG);
				        t.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
				        t.show();
				}
	            Toast t = Toast.makeText(getBaseContext(), "Your Help Message Send to the Contacts.", Toast.LENGTH_LONG);
		        t.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
		        t.show();
		        // Stopping and releasing the player only after both alerts ends the alarm, and
		        // finish then closes the screen.
		        mMediaPlayer.stop();
		        mMediaPlayer.release();
	    		finish();
	        }	
	     }.start();
	}
	/**
	 * Rebuilds toArr from returnMsg after every row, so with three contacts it is rebuilt three
	 * times and ends holding all three in query order. Each entry is logged as it is added.
	 */
	public void getContact()
	{
        SQLiteDatabase myContact=openOrCreateDatabase(DB_Name,MODE_PRIVATE, null);
        // Read afresh on each call, so every contact is listed once.
        returnMsg.clear();
        try
        {
        	c = myContact.rawQuery("select * from contact ", null);
	    	while (c.moveToNext())
	    	{
	    		setemail = c.getString(c.getColumnIndex("email")).toString();
	    		returnMsg.add(setemail);
	    		
	    		 toArr = new String[returnMsg.size()]; //convert arraylist to string array.
	    		 toArr = returnMsg.toArray(toArr);
	    		 for(int i=0;i<toArr.length;i++){
	    		 Log.d("string is",toArr[i]);
	    		 }
	    		
	    	 }
	    	c.close();
        }
    	catch(Exception e)
    	{
    		Toast t = Toast.makeText(getBaseContext(), "Please Insert User Detail..", Toast.LENGTH_LONG);
	        t.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	        t.show();
    	}
        myContact.close();
    }
	/**
	 * Reads the email and email_password of user row 1 into fields, and shows a plain toast on any
	 * failure.
	 */
	void ShowUserData()
	{
	    	SQLiteDatabase db=openOrCreateDatabase(DB_Name,MODE_PRIVATE, null);
	    	try
	    	{
	    		c=db.rawQuery("select * from user where uid=1",null);
	    		while (c.moveToNext()) {
	    			email = c.getString(c.getColumnIndex("email"))
		    				.toString();
	    			email_password = c.getString(c.getColumnIndex("email_password"))
		    	    		.toString();
	    		}
	    		c.close();
	    	}
	    	catch(Exception e)
	    	{
	    		Toast.makeText(getBaseContext(),"Please Insert User Detail", Toast.LENGTH_LONG).show();
	    	}
	    	db.close();
	}
	/**
	 * Reads the alert text of Message row mid=1 into setmsg, which goes into both the SMS and the
	 * email body. It does not touch the field message, which holds the location.
	 */
	void message()
	{
	    	SQLiteDatabase db=openOrCreateDatabase(DB_Name,MODE_PRIVATE, null);
	    	try
	    	{
	    		c=db.rawQuery("select * from Message where mid=1",null);
	    		while (c.moveToNext()) {
	    			setmsg = c.getString(c.getColumnIndex("message"))
		    				.toString();
	    			
	    		}
	    		c.close();
	    	}
	    	catch(Exception e)
	    	{
	    		Toast.makeText(getBaseContext(),"Please Insert User Detail", Toast.LENGTH_LONG).show();
	    	}
	    	db.close();
	}
	
}
