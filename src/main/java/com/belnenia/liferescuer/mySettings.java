/*
 * Shows the settings screen: it loads a banner ad, reads the stored email and password of user row
 * 1 from the local LifeRescure database, and wires each settings button to start its own activity.
 * The home and about image buttons share this activity's onClick switch, while the other buttons
 * get inline listeners. The forgot-password button opens a confirm dialog whose YES button mails
 * the password to the email address, using the values onCreate read earlier. That read therefore
 * has to finish before any click can use it.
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
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class mySettings extends Activity implements View.OnClickListener{
	String DB_Name = "LifeRescure";
	String TB_Name = "user";
	Cursor c;
	ImageButton home,about;
	AdView adView;
	Button btnFirstAidTips,btnalarm,btnvoice,btnterms,btninterval,btnshake;
	protected static final Intent ACTION_LOCATION_SOURCE_SETTINGS = null;
	/**
	 * Holds this activity so the nested listener classes can build the inflater and the dialog
	 * builder without naming the outer class.
	 */
	final Context context = this;
	protected static final String Secure = null;
	/**
	 * Filled by onCreate from user row 1 and later read by the YES handler; both stay null when no
	 * such row exists.
	 */
	String setemail,setpass;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settings_page);

		adView = (AdView) this.findViewById(R.id.adView);
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		adView.loadAd(new AdRequest());
		
		// Permitting everything on the main thread keeps StrictMode's network check from stopping
		// the mail send, which runs inside the YES handler on this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		Button forgotPW=(Button)findViewById(R.id.btnForgotPW);
		
		home=(ImageButton)findViewById(R.id.home);
		about=(ImageButton)findViewById(R.id.about);
		
		btnFirstAidTips=(Button)findViewById(R.id.BtnAidTip);
		btnalarm=(Button)findViewById(R.id.btnalarmtone);
        btnterms=(Button)findViewById(R.id.btnTermsCond);
		btninterval=(Button)findViewById(R.id.btninterval);
		btnvoice=(Button)findViewById(R.id.btnvoice);
		
		home.setOnClickListener(this);
		about.setOnClickListener(this);
		
		SQLiteDatabase db = openOrCreateDatabase(DB_Name, MODE_PRIVATE, null);
		try
		{
			// Only the row with uid=1 is read, and the loop keeps the values of the last row
			// returned. Any failure, such as a missing user table, skips to the catch and shows
			// the prompt to enter user details first.
			c = db.rawQuery("select * from user where uid=1", null);
			while (c.moveToNext()) {
				setemail = c.getString(c.getColumnIndex("email"))
						.toString();
				setpass = c.getString(c.getColumnIndex("password"))
		    				.toString();
			}
			c.close();
		}
		catch(Exception e)
		{
			Toast t = Toast.makeText(getBaseContext(), "Please Insert User Detail First.", Toast.LENGTH_LONG);
	        t.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
	        t.show();

		}
		// This sits after the try/catch, so the database is closed whether or not the query
		// succeeded.
		db.close();
		
		btnterms.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent terms = new Intent(mySettings.this,TermAndCondition.class);
				startActivity(terms);
			}
			});
		
		btnalarm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent Alam = new Intent(mySettings.this,Alam_Tone.class);
				startActivity(Alam);
			}
			});
		
		btninterval.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent interval = new Intent(mySettings.this,Alert_Interval.class);
				startActivity(interval);
			}
			});
		
		btnvoice.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent voice = new Intent(mySettings.this,Voice_Frequency.class);
				startActivity(voice);
			}
			});
		
		btnFirstAidTips.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent Aid = new Intent(mySettings.this,FirstAidTips.class);
				startActivity(Aid);
			}
			});
		
		forgotPW.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				LayoutInflater li = LayoutInflater.from(context);
				View promptsView = li.inflate(R.layout.custfwgotpassword_alert,
						null);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
				alertDialogBuilder.setView(promptsView);
				
				// The dialog is not cancelable, so only the YES or NO button closes it.
				alertDialogBuilder
						.setCancelable(false)
						.setPositiveButton("YES",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										// The sender's password is a setting, not part of the app.
										Mail m = new Mail("sender@mail.example",
												System.getProperty("mail.smtp.password"));
										
										// The recipient is the single address read in onCreate,
										// and the body carries the stored password after the fixed
										// text.
										m.setTo(new String[] {setemail});
										
										// set from
										m.setFrom("sender@mail.example");
										
										// add subject
										m.setSubject("Life Rescuer Forgot Password Reminder.");
										
										// add message
										m.setBody("This is Your Password."+setpass);
										
										try {
											// send() reports success as true. Both a false result
											// and a thrown exception end with the same failure
											// toast, and the exception is also logged.
											if (m.send()) {
												 Toast t = Toast.makeText(mySettings.this,"Email was sent successfully.", Toast.LENGTH_LONG);
											        t.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
											        t.show();
											} else {
												 Toast t = Toast.makeText(mySettings.this,"Email was wrong.No mail send.", Toast.LENGTH_LONG);
											        t.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
											        t.show();
											}
										} catch (Exception e) {
											Log.e("Settings","Could not send email",e);
											Toast t = Toast.makeText(mySettings.this,"Email was wrong.No mail send.", Toast.LENGTH_LONG);
										        t.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
										        t.show();
										}
										
										

									}
								})
						.setNegativeButton("NO",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();

									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();				
			}
			});
	}
	@Override
	public void onClick(View v) {
		// Only home and about are registered with this listener. Any other id matches no case and
		// does nothing.
		switch (v.getId()) {
		case R.id.about:
			Intent intent = new Intent(this,about.class);
			startActivity(intent);
			
			
			break;
		case R.id.home:
			
			Intent i=new Intent(mySettings.this,Alert_Menu_Page.class);
			startActivity(i);
			break;
		}

	}

}
