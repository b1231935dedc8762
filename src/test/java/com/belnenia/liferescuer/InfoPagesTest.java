/*
 * Checks the static pages and the location pages. Text pages are checked by gathering every
 * TextView's text under the content view. The helplines page is checked by the HTML last loaded
 * into its WebView. The map and share pages are checked by the URL or intent they produce once
 * TestData.locate supplies a fix.
 */
package com.belnenia.liferescuer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

	/**
	 * Walks the view tree depth-first and adds one line per TextView, in child order; other leaves
	 * add nothing. Buttons are TextViews, so their labels count too.
	 */
	private static String textOf(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text.append(textOf(((ViewGroup) view).getChildAt(i)));
		}
		return text.toString();
	}

	/**
	 * setup runs the activity to the resumed state, so its layout is inflated before the walk.
	 */
	private static String textOf(Class<? extends Activity> page) {
		return textOf(Robolectric.buildActivity(page).setup().get().findViewById(android.R.id.content));
	}

	@Test
	public void textPagesShowTheirContent() {
		assertTrue(textOf(about.class).contains("personal safety app"));
		String terms = textOf(TermAndCondition.class);
		assertTrue(terms.contains("1. ") && terms.contains("4. "));
		String tips = textOf(FirstAidTips.class);
		for (String tip : new String[] { "Bleeding:", "Burns:", "Heart attack:", "Broken bones:" }) {
			assertTrue(tip, tips.contains(tip));
		}
	}

	@Test
	public void policePageShowsTheHelplines() {
		Activity page = Robolectric.buildActivity(Police_Heart.class).setup().get();
		// getLastLoadData holds the string passed to loadData, so the HTML is checked without
		// rendering it.
		String html = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadData().data;
		assertTrue(html.contains("Women helpline: 1091") && html.contains("Ambulance: 108"));
	}

	@Test
	public void mapPageLoadsTheLocationLink() {
		TestData.locate();
		Activity page = Robolectric.buildActivity(MapActivity.class).setup().get();
		assertEquals(TestData.MAP_LINK, shadowOf((WebView) page.findViewById(R.id.map)).getLastLoadedUrl());
	}

	@Test
	public void facebookPostSharesTheLocationLink() {
		TestData.locate();
		Activity page = Robolectric.buildActivity(fb_ActivityPage.class).setup().get();
		page.findViewById(R.id.FbPostButton).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, share.getAction());
		assertEquals("www.facebook.com", share.getData().getHost());
		// getQueryParameter decodes the u value, so equality shows the link came through the
		// encoding unchanged.
		assertEquals(TestData.MAP_LINK, share.getData().getQueryParameter("u"));
	}
}
