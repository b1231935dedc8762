/*
 * Background service that watches the accelerometer for strong readings and, when one arrives
 * after a window that already held a strong reading, opens the emergency countdown screen. If the
 * user or contact details are missing, it opens the screen for entering them instead. onStart
 * registers the service as the sensor listener and opens the first window. Each reading then
 * passes from onSensorChanged into getAccelerometer, which keeps the count and window start in
 * fields shared across readings. onDestroy unregisters through onPause, which needs the
 * sensorManager set in onStart. The LocationListener callbacks do nothing.
 */
package com.belnenia.liferescuer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Toast;

public class Accelerometer extends Service implements SensorEventListener,
		LocationListener {
	SensorManager sensorManager;
	/**
	 * Start of the current 3-second window, in epoch milliseconds.
	 */
	private long lastUpdate;
	boolean flag = false;
	/**
	 * count is the number of strong readings inside the current window. id holds the last uid read
	 * from the user table and stays 0 until a row with uid 1 is found; it keeps that value across
	 * later readings.
	 */
	int count = 0, id;
	String DB_Name = "LifeRescure";
	SQLiteDatabase myDb, mydb;
	Cursor c, cr;

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		flag = true;
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		flag = false;
		// Stops listening, so shakes do nothing once the service is deactivated.
		onPause();
		super.onDestroy();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);
		// Each start registers again and restarts the window, so readings arrive only after
		// onStart has run.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		lastUpdate = System.currentTimeMillis();
		
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// Counts strong shakes (over 2 g squared); a second shake within 3 seconds triggers the emergency flow
	private void getAccelerometer(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			float[] values = event.values;
			float x = values[0];
			float y = values[1];
			float z = values[2];
			final float g = SensorManager.GRAVITY_EARTH;
			// The squared magnitude in units of g squared. At rest (0, 0, 9.81) it is about 1.0,
			// and 14 m/s² gives 196 / 96.2 ≈ 2.04, so the threshold of 2 means about 1.41 g.
			float accelerationSquared = (x * x + y * y + z * z)
					/ (g * g);
			long actualTime = System.currentTimeMillis();
			if (accelerationSquared >= 2) {
				// Example: the window opens at t=0 and a strong reading at 1000 ms makes count 1.
				// A reading at 3500 ms falls outside, so it restarts the window at 3500 and,
				// because count is above 0, runs the emergency branch.
				if (actualTime - lastUpdate < 3000) {
					count = count + 1;
				} else {
					lastUpdate = actualTime;
				// The user table is queried on every strong reading that opens a new window, even
				// when count is 0 and nothing will fire.
				myDb = this.openOrCreateDatabase(DB_Name, MODE_PRIVATE, null);
				try {
					
				c = myDb.rawQuery("select * from user where uid=1", null);
				while (c.moveToNext()) {
					id = c.getInt(c.getColumnIndex("uid"));
				}
				c.close();
				}
				catch (Exception e) {
					Toast toast = Toast.makeText(getBaseContext(), "Please Insert User Detail First.", Toast.LENGTH_LONG);
					View view = toast.getView();
					view.setBackgroundColor(Color.parseColor("#ffe7a614"));
					toast.show();
					
				}
				myDb.close();
				
				// Clearing count first means the next trigger needs another strong reading inside
				// the new window.
				if (count > 0) {
					count = 0;
					if (id == 1) {
	
						mydb = this.openOrCreateDatabase(DB_Name, MODE_PRIVATE,
								null);
						cr = mydb.rawQuery("SELECT * FROM contact", null);
						// A single contact row is enough to start the countdown.
						if (cr != null && cr.moveToFirst()) {
							Intent in = new Intent(Accelerometer.this,
									tentimercount.class);
							// A Service has no activity task of its own, so starting an activity
							// from it needs FLAG_ACTIVITY_NEW_TASK.
							in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(in);

							
							Toast toast = Toast.makeText(getBaseContext(), "Life Rescuer Emergency Activated!!", Toast.LENGTH_LONG);
							View view = toast.getView();
							view.setBackgroundColor(Color.parseColor("#ffe7a614"));
							toast.show();
							
						} else {
	
							Intent in = new Intent(Accelerometer.this,
									Contact.class);
							in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(in);
							
							Toast toast = Toast.makeText(getBaseContext(), "Please Insert Contact Detail First.", Toast.LENGTH_LONG);
							View view = toast.getView();
							view.setBackgroundColor(Color.parseColor("#ffe7a614"));
							toast.show();
							
						}
						cr.close();
						mydb.close();
					} else {
	
						Intent in = new Intent(Accelerometer.this,
								User_Detail.class);
						in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(in);
						
						Toast toast = Toast.makeText(getBaseContext(), "Please Insert User Detail First.", Toast.LENGTH_LONG);
						View view = toast.getView();
						view.setBackgroundColor(Color.parseColor("#ffe7a614"));
						toast.show();
						
					}
				}

			}
			}
		}

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		getAccelerometer(event);

	}

	/**
	 * Registers the same listener as onStart; onPause removes either registration.
	 */
	protected void onResume() {

		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	protected void onPause() {
		sensorManager.unregisterListener(this);
	}
}
