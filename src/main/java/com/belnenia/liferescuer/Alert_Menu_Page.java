/*
 * Main menu screen. onCreate reads the user row with uid=1 from the local SQLite database into id
 * and setpass, and that row gates the alert long press, the user button and the imok button. The
 * long press also needs at least one saved contact before it opens the countdown page. The
 * activate and deactivate buttons start and stop the Accelerometer service, swap which of the two
 * is visible, and post or cancel an ongoing notification with id 123. The slide button moves the
 * app view sideways to show the menu behind it. ClickListener stores the target bounds in
 * animParams, and onAnimationEnd applies them and flips menuOut.
 */
package com.belnenia.liferescuer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.Date;

public class Alert_Menu_Page extends Activity implements Animation.AnimationListener,View.OnClickListener  {
	
	ImageButton btnstart,user,contact,police,facebook,imok, settings;
	Button policeCall,Btnactive,BtnDActivate,BtnMAP;
	View menu;
	View app;
	/**
	 * Flipped only in onAnimationEnd, so during the 500 ms slide it still holds the state from
	 * before the click.
	 */
	boolean menuOut = false;
	/**
	 * Written by ClickListener before each slide starts and read by layoutApp once the slide ends.
	 */
	AnimParams animParams = new AnimParams(); 
	SQLiteDatabase mydb;
	/**
	 * Becomes 1 only when onCreate finds the user row with uid=1. Otherwise it stays 0, which
	 * every gate in this class treats as no registered user.
	 */
	int id;
	String DB_Name = "LifeRescure";
	String TB_Name = "User";
	/**
	 * setpass is null when no user row exists; it is compared against the typed secret code.
	 */
	String setname,setpass;
	Cursor c;
	Cursor cr;
	GridView gridView;
	/**
	 * Final alias of the activity so the anonymous listeners can pass it to dialog builders and
	 * sendBroadcast.
	 */
	final Context context = this;
	private NotificationManager mNotificationManager;
	private int notificationID = 100;
	private int numMessages = 0;
	ImageButton btninfo;
	int setid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_menu_page);

		menu = findViewById(R.id.menu);
		app = findViewById(R.id.app);
		ViewUtils.printView("menu",menu);
		ViewUtils.printView("app",app);
		
		ImageButton alert = (ImageButton) findViewById(R.id.alertbtn);
		user = (ImageButton) findViewById(R.id.btnuser);
		contact = (ImageButton) findViewById(R.id.btncontact);
		police = (ImageButton) findViewById(R.id.btnpolice);
		imok = (ImageButton) findViewById(R.id.btnimok);
		facebook = (ImageButton) findViewById(R.id.btnfb);

		settings = (ImageButton) findViewById(R.id.btnsettings);
		
		btnstart = (ImageButton) findViewById(R.id.BtnSlide);
		policeCall =(Button) findViewById(R.id.BtnPoliceCall);
		Btnactive = (Button) findViewById(R.id.BtnActivate);
		BtnDActivate = (Button) findViewById(R.id.BtnDeActivate);
		BtnMAP = (Button) findViewById(R.id.BtnMap);

		user.setOnClickListener(this);
		contact.setOnClickListener(this);
		police.setOnClickListener(this);
		imok.setOnClickListener(this);
		facebook.setOnClickListener(this);
		settings.setOnClickListener(this);
		
		
			
		alert.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				// id is read only in onCreate, so a user saved on another screen is not seen here
				// until onCreate runs again.
				if(id==1){
					
					mydb=openOrCreateDatabase(DB_Name, Context.MODE_PRIVATE, null);
					// Any row counts. On an empty contact table moveToFirst returns false and the
					// user is sent to the Contact screen instead of the countdown.
					cr = mydb.rawQuery("SELECT * FROM contact", null);
					if (cr != null && cr.moveToFirst()) {
						
										
						Intent i=new Intent(Alert_Menu_Page.this,tentimercount.class);
						startActivity(i);
					} else {
						Toast toast = Toast.makeText(getBaseContext(), "Please Insert Contact Detail First.", Toast.LENGTH_LONG);
						toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614")); 
						toast.show();
						Intent i = new Intent(Alert_Menu_Page.this, Contact.class);
						startActivity(i);
					}
					cr.close();
					mydb.close();
				}
				else
					{
						Toast toast = Toast.makeText(getBaseContext(), "Please Insert User Detail First.", Toast.LENGTH_LONG);
						toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614")); 
						toast.show();
						Intent i = new Intent(Alert_Menu_Page.this, User_Detail.class);
						startActivity(i);
					}
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
		
	
		
		policeCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View pcall) {
				
				// ACTION_CALL dials at once with no dialer step. Any exception, such as one thrown
				// when call permission is missing, is caught and shown as a toast.
				try{
		            String num = "1091";
		            Intent callIntent = new Intent(Intent.ACTION_CALL);
		            callIntent.setData(Uri.parse("tel:"+num));
		            startActivity(callIntent);
		            }
		            catch(Exception eexc){
		            	Toast toast = Toast.makeText(getBaseContext(), "Call Faild, please try again later!", Toast.LENGTH_LONG);
				    	toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614")); 
				    	toast.show();
		                eexc.printStackTrace();
	                }
			}
		});
		
		Btnactive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View Btnactive) {
				Toast toast = Toast.makeText(getBaseContext(), "Life Rescuer Sensor service Activated!! ", Toast.LENGTH_LONG);
				toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614")); 
				toast.show();
				// Deactivate becomes visible only after this start, so the two buttons always
				// reflect which action was taken last on this screen.
				startService(new Intent(Alert_Menu_Page.this,Accelerometer.class));
				BtnDActivate.setVisibility(View.VISIBLE);
				Btnactive.setVisibility(View.GONE);
				
				@SuppressWarnings("unused")
				final Intent gpsIntent = new Intent("android.location.GPS_ENABLED_CHANGE").putExtra("enabled", true);
				// Opens the system location settings so the user can switch location on by hand.
				Intent intent1 = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(intent1);
				// Posts notification 123, which cancelNotification removes on deactivate.
				displayNotification();	
			}
		});
		
		BtnDActivate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast toast = Toast.makeText(getBaseContext(), "Life Rescuer Sensor service Deactivated!! ", Toast.LENGTH_LONG);
				toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614")); 
				toast.show();
				stopService(new Intent(Alert_Menu_Page.this,Accelerometer.class));
				Btnactive.setVisibility(View.VISIBLE);
				BtnDActivate.setVisibility(View.GONE);
				
				Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
				intent.putExtra("enabled", false);
				context.sendBroadcast(intent);
				
				cancelNotification();
			}
		});
		
		
		BtnMAP.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Alert_Menu_Page.this, MapActivity.class);
				startActivity(i);
			}
		});
		
		// This connection is local to onCreate and closed at the end whichever path the query
		// takes.
		SQLiteDatabase db=openOrCreateDatabase(DB_Name, Context.MODE_PRIVATE, null);
		// The long press and the shake service look for contacts before the first one is saved.
		db.execSQL("create table if not exists contact(sid integer primary key autoincrement,name text,num text,email text);");
		
		try{
			// With no matching row the loop body never runs, leaving id at 0 and setpass null.
			c = db.rawQuery("select * from user where uid=1", null);
		
			while(c.moveToNext())
			{
			 
				
				id=(c.getInt(c.getColumnIndex("uid")));
				setname=(c.getString(c.getColumnIndex("name")).toString());
				setpass=(c.getString(c.getColumnIndex("password")).toString());
				
			
			}
			c.close();
		 }
		 catch(Exception e)
		 {

			 Toast toast = Toast.makeText(getBaseContext(), "Please Insert User Detail First.", Toast.LENGTH_LONG);
		        toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614")); 
		        toast.show();
			}
		db.close();
				
		// The slide button lives inside the app view that ClickListener moves.
		app.findViewById(R.id.BtnSlide).setOnClickListener(new ClickListener());
	}
	
	 /**
	  * Moves app to the bounds saved in animParams, then clears the animation. With fillAfter the
	  * view is still drawn translated, so relayout and clear must happen together, or app would be
	  * drawn offset twice or snap back.
	  */
	 void layoutApp(boolean menuOut)
	 {
			System.out.println("layout ["+animParams.left+","+animParams.top+","+animParams.right+","+animParams.bottom+"]");
			app.layout(animParams.left , animParams.top,animParams.right,animParams.bottom);
			app.clearAnimation();	// Clear the animation 	
	 }
	 
	 @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.main_screen, menu);
			return true;
		}
	 
	 // -------------------------- Animations -------------------------------
	 

	public void onAnimationEnd(Animation animation)
	{
			System.out.println("onAnimationEnd");
			ViewUtils.printView("menu",menu);
			ViewUtils.printView("app",app);
			
		// Only here does menuOut change, after the slide has visually finished.
		menuOut = !menuOut;
		// The menu is hidden only after a closing slide ends, so it stays visible underneath while
		// app slides back over it.
		if (!menuOut)
			menu.setVisibility(View.INVISIBLE); 
		layoutApp(menuOut);	// Position a "normal" layout.
	}

	public void onAnimationRepeat(Animation animation) {
		System.out.println("onAnimationRepeat");
	}

	public void onAnimationStart(Animation animation) {
		System.out.println("onAnimationStart");
	}

	/**
	 * Slides app by 90% of its measured width. For a width of 400, left is (int)(0.9*400)=360.
	 * Opening translates 0 to 360 and saves bounds (360,0,760,h). Closing translates by -360 from
	 * the laid-out position 360 and saves (0,0,400,h).
	 */
	class ClickListener implements View.OnClickListener
	{
		public void onClick(View v)
		{
			System.out.println("onClick "+new Date());
			Animation.AnimationListener me = Alert_Menu_Page.this;

			// Measured sizes are zero until app has been measured, so this relies on the screen
			// having been laid out.
			int w = app.getMeasuredWidth();
			int h = app.getMeasuredHeight();
			int left = (int)(0.9 * app.getMeasuredWidth());   
				
			
			Animation anim;	
			if (!menuOut)
			{
				anim = new TranslateAnimation(0, left, 0, 0);
				// Shown before the slide so the menu is revealed as app moves away.
				menu.setVisibility(View.VISIBLE);
				animParams.init(left, 0, left+w,h);
			}
			else
			{
				anim = new TranslateAnimation(0, -left, 0, 0);
				animParams.init(0,  0, w,h);
			}
			
			anim.setDuration(500);
			anim.setAnimationListener(me);
			// Keeps app at the end position until onAnimationEnd re-lays it out for real.
			anim.setFillAfter(true);
			app.startAnimation(anim);
		}
	}
	
	/**
	 * Plain holder for the four edges of app's next layout.
	 */
	static class AnimParams { int left, top, right, bottom; 
	
		void init(int l, int t, int r, int b) {left = l; top=t; right=r; bottom=b;}
	}
	
	/**
	 * Single handler for the six image buttons registered in onCreate, dispatched by view id.
	 */
	@Override
	public void onClick(View v) {
		
		
			switch(v.getId())
			{
			
			case R.id.btnuser:
				
				// With no registered user, the user screen opens directly with no secret code
				// asked.
				if(id==1){
					
					LayoutInflater li = LayoutInflater.from(context);
					View promptsView = li.inflate(R.layout.custpassword_alert, null);
				
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
 
					alertDialogBuilder.setView(promptsView);
					final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
 		
					// Not cancelable, so only OK or CANCEL closes the dialog.
					alertDialogBuilder
						.setCancelable(false)
						.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							// The int id parameter hides the id field inside this callback.
							public void onClick(DialogInterface dialog,int id) {
							  	String passwrd = userInput.getText().toString();
								// Exact, case-sensitive match. When setpass is null, equals
								// returns false, so no input passes.
								if(passwrd.equals(setpass)){
								Intent i=new Intent(Alert_Menu_Page.this,User_Detail.class);
								startActivity(i);
								}else
								{
									dialog.cancel();
									Toast toast = Toast.makeText(getBaseContext(), "Wrong Secret Code.", Toast.LENGTH_LONG);
								  	toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614")); 
								  	toast.show();
								}
							}
						  })
						.setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
								}
							});
							AlertDialog alertDialog = alertDialogBuilder.create();
							alertDialog.show();
				}else
				{
					Intent i=new Intent(this,User_Detail.class);
					startActivity(i);
				}
				break;
				
			case R.id.btncontact:
																
								Intent i=new Intent(this,Contact.class);
								startActivity(i);
				break;
				
			case R.id.btnpolice:
							
								Intent ij=new Intent(this,Police_Heart.class);
								startActivity(ij);
				break;
				
			case R.id.btnimok:
								// Same secret-code gate as btnuser, but success opens imokActivity
								// and a missing user leads to User_Detail.
								if(id==1){
									
								LayoutInflater li = LayoutInflater.from(context);
								View promptsView = li.inflate(R.layout.custpassword_alert, null);
								
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
									
								alertDialogBuilder.setView(promptsView);

								final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
									  	
								alertDialogBuilder
									.setCancelable(false)
									.setPositiveButton("OK",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int id) {
											String passwrd = userInput.getText().toString();
											if(passwrd.equals(setpass)){
											Intent i=new Intent(Alert_Menu_Page.this,imokActivity.class);
											startActivity(i);
											}else
											{
												dialog.cancel();
												Toast toast = Toast.makeText(getBaseContext(), "Wrong Secret Code.", Toast.LENGTH_LONG);
											  	toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614")); 
											  	toast.show();
									
											}
									  	}
									})
								.setNegativeButton("CANCEL",
								  new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										dialog.cancel();
									}
								  });
											AlertDialog alertDialog = alertDialogBuilder.create();
												  
											alertDialog.show();
								}else
								{
									Intent iu=new Intent(Alert_Menu_Page.this,User_Detail.class);
									startActivity(iu);
								}
				break;
				
			case R.id.btnfb:
								Intent k=new Intent(this,fb_ActivityPage.class);
								startActivity(k);
				break;
				
			case R.id.btnsettings:
								Intent j=new Intent(this,mySettings.class);
								startActivity(j);
				break;
				
			}	
	}
	
	/**
	 * Builds a legacy Notification and converts it with Notification.Builder.recoverBuilder, an
	 * API 24 call; the NewApi lint check is suppressed for it.
	 */
	@SuppressLint("NewApi")
	protected void displayNotification() {
	    Log.i("Start", "notification");

	    mNotificationManager =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

	    /* Tapping the notification reopens this page */
	    Intent notificationIntent = new Intent(this, Alert_Menu_Page.class);
	    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

	    int icon = R.drawable.ic_launcher;
	    String tickerText = "Message";
	    long when = System.currentTimeMillis();
	    Notification notification = new Notification(icon, tickerText, when);
	    // Marks the notification as ongoing; the flag is set on the object that recoverBuilder
	    // reads.
	    notification.flags = Notification.FLAG_ONGOING_EVENT;

	    String contentTitle = "Life Rescuer";
	    String contentText = "Application Sensor Service is activated!!";
	    notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(pendingIntent).build();
	    // The fixed id 123 means a repeat activation replaces the existing notification instead of
	    // adding another.
	    mNotificationManager.notify(123, notification);
	}
		
	/**
	 * Uses mNotificationManager, which only displayNotification assigns, so displayNotification
	 * must have run earlier in this activity instance.
	 */
	protected void cancelNotification() {
	    Log.i("Cancel", "notification");

	    mNotificationManager.cancel(123);
	}
	
}
