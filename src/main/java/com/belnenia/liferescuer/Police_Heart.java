/*
 * Renders the fixed HELPLINES string into the page's WebView, so the helpline list lives in this
 * class rather than in the layout.
 */
package com.belnenia.liferescuer;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The police and ambulance helplines, among them 1091, the number the main page calls.
 */
public class Police_Heart extends Activity {

	/**
	 * Plain HTML with no scripts or links, so the numbers show as text and cannot be tapped to
	 * call.
	 */
	static final String HELPLINES = "<html><body><h2>Helplines</h2><ul>"
			+ "<li>Emergency (police, fire, ambulance): 112</li>"
			+ "<li>Police: 100</li>"
			+ "<li>Women helpline: 1091</li>"
			+ "<li>Ambulance: 108</li>"
			+ "<li>Fire: 101</li>"
			+ "</ul></body></html>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.police_heart_page);
		WebView webview = (WebView) findViewById(R.id.webview);
		// loadData takes the string as the page itself, declared as UTF-8 HTML.
		webview.loadData(HELPLINES, "text/html", "utf-8");
	}
}
