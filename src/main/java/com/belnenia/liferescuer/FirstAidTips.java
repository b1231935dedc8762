/*
 * Inflates the first-aid tips layout as the whole page; the activity keeps no state and handles no
 * input.
 */
package com.belnenia.liferescuer;

import android.app.Activity;
import android.os.Bundle;

/**
 * Short first-aid tips for bleeding, burns, heart attack and broken bones.
 */
public class FirstAidTips extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_aid_tips);
	}
}
