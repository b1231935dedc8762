/*
 * Inflates the about layout; the activity keeps no state and handles no input.
 */
package com.belnenia.liferescuer;

import android.app.Activity;
import android.os.Bundle;

/**
 * What the app does.
 */
public class about extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
