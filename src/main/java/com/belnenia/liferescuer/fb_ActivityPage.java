/*
 * Each tap of the post button takes a fresh location fix and opens the web share page with the map
 * link as its u parameter. Without a fix the tap shows the settings alert instead.
 */
package com.belnenia.liferescuer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Posts the current location's map link through Facebook's web share page.
 */
public class fb_ActivityPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fb_page);
		findViewById(R.id.FbPostButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GPSTracker gps = new GPSTracker(fb_ActivityPage.this);
				if (gps.canGetLocation()) {
					String link = "http://maps.google.com/?q=" + gps.getLatitude() + "," + gps.getLongitude();
					// Uri.encode escapes the link's colon, slashes, question mark, equals sign and
					// comma, so the whole link stays one u value.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link))));
				} else {
					gps.showSettingsAlert();
				}
			}
		});
	}
}
