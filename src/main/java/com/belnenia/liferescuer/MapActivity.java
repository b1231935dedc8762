/*
 * Takes a fix from a fresh GPSTracker and loads it as a map link in the page's WebView, with
 * JavaScript on. Without a fix it shows the tracker's settings alert instead.
 */
package com.belnenia.liferescuer;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the current location on a map, through the same map link the alerts send.
 */
public class MapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_page);
		GPSTracker gps = new GPSTracker(this);
		if (gps.canGetLocation()) {
			WebView map = (WebView) findViewById(R.id.map);
			map.getSettings().setJavaScriptEnabled(true);
			// A plain WebViewClient keeps redirects and link taps inside this WebView rather than
			// handing them to another app.
			map.setWebViewClient(new WebViewClient());
			map.loadUrl("http://maps.google.com/?q=" + gps.getLatitude() + "," + gps.getLongitude());
		} else {
			gps.showSettingsAlert();
		}
	}
}
