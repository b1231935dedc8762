/*
 * Inflates the terms-of-use layout; the activity keeps no state and handles no input.
 */
package com.belnenia.liferescuer;

import android.app.Activity;
import android.os.Bundle;

/**
 * The terms of use.
 */
public class TermAndCondition extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_condition);
	}
}
