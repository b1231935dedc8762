/*
 * Screen for previewing three alarm sounds and saving one as the user's tone. A single MediaPlayer
 * field is shared by the three play buttons and the three pause buttons. Each play releases the
 * previous player and builds a new one from a raw resource, and each pause stops whatever player
 * is current. Each save button writes a tone name into the tone column of the uid 1 user row in
 * the LifeRescure database and shows an amber toast. The home and about icons open other screens.
 */
package com.belnenia.liferescuer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public class Alam_Tone extends Activity implements OnClickListener {
	ImageButton btnsiren,btnloudsiren, btnscream, home, about,btnpausesiren,btnpauseloud,btnpausescrem;
	/**
	 * TB_Name names the user table; each save updates only its row with uid 1.
	 */
	String DB_Name = "LifeRescure", TB_Name ="user";
	Button SaveSiren,SaveLoud,SaveScream;
	/**
	 * One player shared by all play and pause buttons; it stays null until the first play.
	 */
	MediaPlayer mMediaPlayer;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alam_tone);

		btnsiren = (ImageButton) findViewById(R.id.BtnPlaySiren);
		btnloudsiren = (ImageButton) findViewById(R.id.BtnPlayLoudSiren);
		btnscream = (ImageButton) findViewById(R.id.BtnPlayScream);
		btnpausesiren = (ImageButton) findViewById(R.id.BtnPauseSiren);
		btnpauseloud = (ImageButton) findViewById(R.id.BtnPauseLoudSiren);
		btnpausescrem = (ImageButton) findViewById(R.id.BtnPauseScream);
		SaveSiren = (Button) findViewById(R.id.BtnSiren);
		SaveLoud = (Button) findViewById(R.id.BtnLoudSiren);
		SaveScream = (Button) findViewById(R.id.BtnScream);
		home = (ImageButton) findViewById(R.id.home);
		about = (ImageButton) findViewById(R.id.about);

		btnsiren.setOnClickListener(this);
		btnloudsiren.setOnClickListener(this);
		btnscream.setOnClickListener(this);
		SaveSiren.setOnClickListener(this);
		SaveLoud.setOnClickListener(this);
		SaveScream.setOnClickListener(this);

		home.setOnClickListener(new OnClickListener() {

			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Alam_Tone.this, Alert_Menu_Page.class);
				startActivity(intent);
			}
		});

		about.setOnClickListener(new OnClickListener() {

		
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Alam_Tone.this, about.class);
				startActivity(i);
			}
		});
		
		btnpausesiren.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stops the one player; playing a tone releases the one before, so no other tone
				// is left playing.
				mMediaPlayer.stop();
				// The play and pause buttons swap so only one of the pair shows.
				btnsiren.setVisibility(View.VISIBLE);
				btnpausesiren.setVisibility(View.GONE);
			}
		});
		
		btnpauseloud.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View vloud) {
				// Stops the current player, which is the tone started most recently, not
				// necessarily the loud siren if another preview was started after it.
				mMediaPlayer.stop();
				btnloudsiren.setVisibility(View.VISIBLE);
				btnpauseloud.setVisibility(View.GONE);
			}
		});
		
		btnpausescrem.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View vscrem) {
				mMediaPlayer.stop();
				btnscream.setVisibility(View.VISIBLE);
				btnpausescrem.setVisibility(View.GONE);
			}
		});

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BtnSiren:
			// If no row has uid 1, the update changes nothing, yet the toast below still reports
			// the tone as saved.
			SQLiteDatabase myDb = this.openOrCreateDatabase(DB_Name, MODE_PRIVATE, null);
			ContentValues newValues = new ContentValues();
			// The saved string equals the raw resource name that the matching preview plays, here
			// siren1.
			newValues.put("tone", "siren1");
			myDb.update(TB_Name, newValues, "uid=1", null);
			myDb.close();
			Toast toast = Toast.makeText(getBaseContext(), "Siren Tone Saved.", Toast.LENGTH_LONG);
			View view = toast.getView();
			view.setBackgroundColor(Color.parseColor("#ffe7a614"));
			toast.show();
			break;
		
		case R.id.BtnPlaySiren:
			
			// Each play releases the player before it, so only the newest one can sound and be
			// stopped.
			if (mMediaPlayer != null) mMediaPlayer.release();
			mMediaPlayer = MediaPlayer.create(this, R.raw.siren1);
			btnsiren.setVisibility(View.GONE);
			btnpausesiren.setVisibility(View.VISIBLE);
			// Non-looping, so the preview plays once and the pause button stays shown after the
			// sound ends, until it is pressed.
			mMediaPlayer.setLooping(false);
			mMediaPlayer.setVolume(100, 100);
			mMediaPlayer.start();
			
			break;
		case R.id.BtnLoudSiren:

			SQLiteDatabase myDb1 = this.openOrCreateDatabase(DB_Name, MODE_PRIVATE, null);
			ContentValues newValue = new ContentValues();
			// loud_siren matches R.raw.loud_siren used by the loud preview.
			newValue.put("tone", "loud_siren");
			myDb1.update(TB_Name, newValue, "uid=1", null);
			myDb1.close();
			Toast toast1 = Toast.makeText(getBaseContext(), "Loud Siren Tone Saved.", Toast.LENGTH_LONG);
			View view1 = toast1.getView();
			view1.setBackgroundColor(Color.parseColor("#ffe7a614"));
			toast1.show();
			break;
			
		case R.id.BtnPlayLoudSiren:
			
			if (mMediaPlayer != null) mMediaPlayer.release();
			mMediaPlayer = MediaPlayer.create(this, R.raw.loud_siren);
			mMediaPlayer.setLooping(false);
			mMediaPlayer.setVolume(100, 100);
			mMediaPlayer.start();
			btnloudsiren.setVisibility(View.GONE);
			btnpauseloud.setVisibility(View.VISIBLE);
			
			break;

		case R.id.BtnScream:
			SQLiteDatabase myDb2 = this.openOrCreateDatabase(DB_Name, MODE_PRIVATE, null);
			ContentValues newValue2 = new ContentValues();
			// woman_screaming matches R.raw.woman_screaming used by the scream preview.
			newValue2.put("tone", "woman_screaming");
			myDb2.update(TB_Name, newValue2, "uid=1", null);
			myDb2.close();
			Toast toast3 = Toast.makeText(getBaseContext(), "Woman Scream Tone Saved.", Toast.LENGTH_LONG);
			View view3 = toast3.getView();
			view3.setBackgroundColor(Color.parseColor("#ffe7a614"));
			toast3.show();
			break;
			
		case R.id.BtnPlayScream:
			
			if (mMediaPlayer != null) mMediaPlayer.release();
			mMediaPlayer = MediaPlayer.create(this, R.raw.woman_screaming);
			mMediaPlayer.setLooping(false);
			mMediaPlayer.setVolume(100, 100);
			mMediaPlayer.start();
			btnscream.setVisibility(View.GONE);
			btnpausescrem.setVisibility(View.VISIBLE);
			
			break;

		// The pause, home and about buttons have their own listeners, so only the three play and
		// three save buttons reach this switch.
		default:
			break;
		}
	}
}
