/*
 * Checks the settings screens: the settings menu's buttons, the alarm-tone page's play, pause and
 * save, an alert-interval button, and the shake and voice toggles. Stored values are read back as
 * text with SQL through TestData.query.
 */
package com.belnenia.liferescuer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsButtonsOpenTheirScreens() {
		Activity page = Robolectric.buildActivity(mySettings.class).setup().get();
		int[] buttons = { R.id.BtnAidTip, R.id.btnalarmtone, R.id.btnTermsCond, R.id.btninterval, R.id.btnvoice };
		Class<?>[] screens = { FirstAidTips.class, Alam_Tone.class, TermAndCondition.class, Alert_Interval.class, Voice_Frequency.class };
		for (int i = 0; i < buttons.length; i++) {
			page.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void playAndPauseSwapAndTheSaveButtonStoresTheTone() {
		TestData.saveUser();
		TestData.supplyMedia();
		Alam_Tone page = Robolectric.buildActivity(Alam_Tone.class).setup().get();

		// Playing loads the loud siren tone and swaps the play button for its pause button;
		// pausing stops playback and swaps them back.
		page.btnloudsiren.performClick();
		assertEquals(R.raw.loud_siren, shadowOf(page.mMediaPlayer).getSourceResId());
		assertTrue(page.mMediaPlayer.isPlaying());
		assertEquals(View.GONE, page.btnloudsiren.getVisibility());
		assertEquals(View.VISIBLE, page.btnpauseloud.getVisibility());

		page.btnpauseloud.performClick();
		assertFalse(page.mMediaPlayer.isPlaying());
		assertEquals(View.VISIBLE, page.btnloudsiren.getVisibility());
		assertEquals(View.GONE, page.btnpauseloud.getVisibility());

		// Saving writes the tone's resource name into the user row with uid 1.
		page.SaveLoud.performClick();
		assertEquals("loud_siren", TestData.query("select tone from user where uid=1"));
		assertEquals("Loud Siren Tone Saved.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void intervalButtonStoresItsMinutes() {
		TestData.saveUser();
		Activity page = Robolectric.buildActivity(Alert_Interval.class).setup().get();
		page.findViewById(R.id.BtnIntrval3min).performClick();
		assertEquals("3", TestData.query("select interval from user where uid=1"));
		assertEquals("Interval 3 min Saved..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void togglesStoreTheModesInOneRow() {
		Activity page = Robolectric.buildActivity(Voice_Frequency.class).setup().get();
		// The first toggle creates the single Mode row with mid 1, shake on and voice still null.
		// The SQL joins count, shake and voice into one string, e.g. 1 1 null.
		page.findViewById(R.id.toggleButton1).performClick();
		assertEquals("1 1 null", TestData.query("select count(*)||' '||shake||' '||ifnull(voice,'null') from Mode where mid=1"));

		// Turning voice on and then shake off updates that row instead of adding one: the count
		// stays 1, shake reads 0 and voice 1.
		page.findViewById(R.id.toggleButton2).performClick();
		page.findViewById(R.id.toggleButton1).performClick();
		assertEquals("1 0 1", TestData.query("select count(*)||' '||shake||' '||voice from Mode"));
		assertEquals("Shake Mode OFF.", ShadowToast.getTextOfLatestToast());
	}
}
