/*
 * Wraps Robolectric's makeText so each text toast also carries a TextView showing its text, which
 * getView then returns.
 */
package com.belnenia.liferescuer;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: a device gives an app that targets SDK 29 or lower a text toast with a view,
 * which the app colours. Robolectric's own toast has none.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// The toast itself still comes from ShadowToast.makeText; only its view is added here.
		Toast toast = ShadowToast.makeText(context, text, duration);
		TextView view = new TextView(context);
		view.setText(text);
		toast.setView(view);
		return toast;
	}
}
