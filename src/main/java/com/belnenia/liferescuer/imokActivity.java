/*
 * On create, reads the user's name and email from the uid 1 user row and collects every contact's
 * email. It then gets the current location and turns it into address text plus a map link. It
 * sends an SMS with that text to each contact row's number, shows a dialog that leads back to the
 * alert menu, and sends one email to all collected addresses through Mail. All of this runs in
 * onCreate on the main thread, with the thread policy set to permit all before the location and
 * mail steps.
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
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class imokActivity extends Activity implements View.OnClickListener{

	GPSTracker gps;
	String setname,message,email,contact_email;
	Cursor c;
	double lat,lng;
	final Context context1 = this;
	TextView myLocationText;
	ImageButton home,about;
	String DB_Name = "LifeRescure",TB_Name="contact";
	/**
	 * Recipient list for the email, rebuilt from returnMsg after each contact row is read; stays
	 * null if the contact query throws before any row or finds none.
	 */
	String[] toArr = null;
	/**
	 * Gathers contact emails in query order; toArr is copied from it.
	 */
	ArrayList<String> returnMsg = new ArrayList<String>();
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imok);
		home = (ImageButton) findViewById(R.id.home);
		about = (ImageButton) findViewById(R.id.about);
		home.setOnClickListener(this);
		about.setOnClickListener(this);
		// ShowUserData sets setname and ShowContactData sets toArr; both must run before the mail
		// body and recipients are set further down.
		ShowUserData();
		ShowContactData();
		
		// Permit-all lifts StrictMode's checks on this thread, so the disk and network work done
		// below on the main thread is not flagged or refused.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		// Stays as the shown text when the geocoder throws.
		String addressString="No address found";
		myLocationText = (TextView) findViewById(R.id.myLocationText);
		
		gps = new GPSTracker(imokActivity.this);
		
        if(gps.canGetLocation()){
        	
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            try {
				List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
				StringBuilder sb = new StringBuilder();
				// With no result, sb stays empty and addressString becomes an empty text, not the
				// default.
				if (addresses.size() > 0) {
				    Address address = addresses.get(0);
				    
				    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
					{
				        sb.append(address.getAddressLine(i)).append("\n");
					}
				    sb.append(address.getLocality()).append("\n");
				    sb.append(address.getPostalCode()).append("\n");
				    sb.append(address.getCountryName());
				    
				}
				addressString = sb.toString();
			} catch (IOException e) {}		
			
            // The map link carries the coordinates as latitude,longitude; for example 12.5 and
            // 77.25 give 12.5,77.25 after the address text.
            message = addressString +"\n"+ "http://maps.google.com/?q="+ latitude + "," + longitude;
            Toast.makeText(getApplicationContext(), "Your Location is - \nLat: " + latitude + "\nLong: " + longitude+message, Toast.LENGTH_LONG).show();
        }else{
            gps.showSettingsAlert();
        }
        myLocationText.setText("Your Current Position is:\n"+message);
		SQLiteDatabase myDb = openOrCreateDatabase(DB_Name, Context.MODE_PRIVATE, null);
		try {
			// One SMS goes to each contact row, so a number stored twice gets two messages, and
			// the toast repeats for every row.
			c = myDb.rawQuery("select num from contact", null);

			while (c.moveToNext()){
				String num = c.getString(c.getColumnIndex("num")).toString();
				SmsManager smsmng = SmsManager.getDefault();
				// An address and map link pass one SMS's length, so the text goes in parts.
				smsmng.sendMultipartTextMessage(num, null, smsmng.divideMessage("Hey i am not in danger by mistake app is activated.\n"+" SORRY for trouble my location is: "+message), null, null);					
		        Toast toast = Toast.makeText(getBaseContext(),"Message Sent To Selected Contacts.",Toast.LENGTH_LONG);
    			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
    			toast.show();
			}
			c.close();
			// The dialog is built only after the whole SMS loop finishes; any exception skips it
			// and shows the not-sent toast instead.
			AlertDialog.Builder alert = new AlertDialog.Builder(context1);
			alert.setTitle("I AM OK!!!!");
			alert.setMessage("Are You Ok message sent to the selected contacts..");
			alert.setNeutralButton("Ok",new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,int whichButton){
								Intent i = new Intent(imokActivity.this, Alert_Menu_Page.class);
								startActivity(i);
						}
			});
			AlertDialog alertDialog = alert.create();
			alertDialog.show();
		}catch (Exception e) {
	        Toast toast = Toast.makeText(getBaseContext(),"Message Not Send.",Toast.LENGTH_LONG);
			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
			toast.show();
		}
		// The email step below runs after the SMS step whether or not the SMS step failed.
		myDb.close();
		
		// The sender's password is a setting, not part of the app.
		Mail m = new Mail("sender@mail.example", System.getProperty("mail.smtp.password"));
        // toArr holds each contact email gathered by ShowContactData.
        m.setTo(toArr);
        m.setFrom("sender@mail.example");
        m.setSubject("Life Rescuer App Alert.");        
        m.setBody("Hey " + setname + " is in not in danger by mistake app is activated.\n"+setname+" say's SORRY for trouble my location is: "+message+".\n This message is generated from Life Rescuer Application. It is a security app to provide security to people anytime anywhere.You can download it from Playstore.");
        try {
         // send returning false or throwing shows the not-sent toast; an exception is also logged.
         if(m.send()) {
        	 Toast toast = Toast.makeText(getBaseContext(),"Email Was Successfully Send",Toast.LENGTH_LONG);
 			 toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
 			 toast.show();
         } else {
        	 Toast toast = Toast.makeText(getBaseContext(),"Email Was Not Send",Toast.LENGTH_LONG);
 			 toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
 			 toast.show();
         }
        } catch(Exception e) {
         Log.e("imokActivity", "Could not send email", e);
         Toast toast = Toast.makeText(getBaseContext(),"Email Was Not Send",Toast.LENGTH_LONG);
         toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
         toast.show();
        } 
	}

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
	
	/**
	 * Reads the name and email of the uid 1 user. With no such row, no table or a null column, the
	 * exception is ignored and setname and email keep their earlier values.
	 */
	void ShowUserData() {
		SQLiteDatabase database = openOrCreateDatabase(DB_Name,Context.MODE_PRIVATE, null);
		try {
			c = database.rawQuery("select * from user where uid=1", null);

			while (c.moveToNext()){
				setname = c.getString(c.getColumnIndex("name")).toString();
				email = c.getString(c.getColumnIndex("email")).toString();
			}
			c.close();
		}catch (Exception e) {}
		database.close();
	}
	
	/**
	 * Appends each contact's email to returnMsg and rebuilds toArr after every row, so after the
	 * loop toArr has all emails in query order. Example: rows with a and b give [a], then [a, b].
	 * A null email column throws and ends the loop, keeping the emails read so far.
	 */
	void ShowContactData() {
		SQLiteDatabase database = openOrCreateDatabase(DB_Name,Context.MODE_PRIVATE, null);
		try {
			c = database.rawQuery("select * from contact", null);

			while (c.moveToNext()){
				contact_email = c.getString(c.getColumnIndex("email")).toString();
				returnMsg.add(contact_email);
				toArr = new String[returnMsg.size()];
		        toArr = returnMsg.toArray(toArr);

		            for(int i = 0; i < toArr.length; i++)
		            {
		                Log.d("string is", toArr[i]);
		            }
			}
			c.close();
		}catch (Exception e) {}
		database.close();
	}
}
