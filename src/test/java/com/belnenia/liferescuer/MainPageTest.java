/*
 * Covers the main page: the launcher entry, the sliding menu and the police call. It also covers
 * starting and stopping the shake service with its ongoing notification, and the long-press checks
 * for a missing user or contact. Finally it clicks every icon and title-bar button. Each test
 * opens a fresh page and reads where it went from the queue of started activities, which
 * getNextStartedActivity empties one intent at a time.
 */
package com.belnenia.liferescuer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	private Alert_Menu_Page open() {
		// visible() attaches the window so views are measured and laid out; the slide test needs a
		// real width.
		return Robolectric.buildActivity(Alert_Menu_Page.class).setup().visible().get();
	}

	private String nextStarted(Activity page) {
		// Takes the oldest started intent still queued, so each click's start must be read in the
		// order it happened.
		return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherOpensMainPage() {
		Context app = RuntimeEnvironment.getApplication();
		// Resolves the launcher intent within this package only, so the check is about this app's
		// own launcher activity.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
		assertEquals(Alert_Menu_Page.class.getName(), info.activityInfo.name);
	}

	@Test
	public void slideButtonMovesAppAsideAndBack() {
		Alert_Menu_Page page = open();
		View app = page.findViewById(R.id.app);
		int width = app.getWidth();
		assertTrue(width > 0);

		// After one second of animation the app view sits at 0.9 of its width, truncated (e.g. 480
		// px wide gives left 432), with the menu shown behind it. A second click slides it back to
		// 0 and hides the menu.
		app.findViewById(R.id.BtnSlide).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals((int) (0.9 * width), app.getLeft());
		assertEquals(View.VISIBLE, page.menu.getVisibility());

		app.findViewById(R.id.BtnSlide).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(0, app.getLeft());
		assertEquals(View.INVISIBLE, page.menu.getVisibility());
	}

	@Test
	public void policeButtonCalls1091() {
		Alert_Menu_Page page = open();
		// ACTION_CALL places the call straight away, rather than opening the dialer with the
		// number filled in.
		page.findViewById(R.id.BtnPoliceCall).performClick();
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:1091", call.getDataString());
	}

	@Test
	public void activateStartsServiceAndNotifiesDeactivateUndoesIt() {
		Alert_Menu_Page page = open();
		NotificationManager notifications = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);

		// Activating starts the sensor service, swaps the two buttons, opens the location settings
		// and posts notification 123 as ongoing; tapping it returns to this page. Deactivating
		// must stop the service, swap the buttons back and remove that notification.
		page.findViewById(R.id.BtnActivate).performClick();
		assertEquals(Accelerometer.class.getName(), shadowOf(page).getNextStartedService().getComponent().getClassName());
		assertEquals(View.GONE, page.findViewById(R.id.BtnActivate).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.BtnDeActivate).getVisibility());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
		Notification notification = shadowOf(notifications).getNotification(123);
		assertEquals("Life Rescuer", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Application Sensor Service is activated!!", notification.extras.getString(Notification.EXTRA_TEXT));
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(Alert_Menu_Page.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		page.findViewById(R.id.BtnDeActivate).performClick();
		assertEquals(Accelerometer.class.getName(), shadowOf(page).getNextStoppedService().getComponent().getClassName());
		assertEquals(View.VISIBLE, page.findViewById(R.id.BtnActivate).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.BtnDeActivate).getVisibility());
		assertNull(shadowOf(notifications).getNotification(123));
	}

	@Test
	public void longPressOpensWhatIsMissingThenTheTimer() {
		Alert_Menu_Page page = open();
		// A long press checks the data in order. With no user it opens the user page; with a user
		// but no contact it opens the contact page; only with both does it open the countdown. A
		// fresh page is opened after each store.
		page.findViewById(R.id.alertbtn).performLongClick();
		assertEquals(User_Detail.class.getName(), nextStarted(page));
		assertEquals("Please Insert User Detail First.", ShadowToast.getTextOfLatestToast());

		TestData.saveUser();
		page = open();
		page.findViewById(R.id.alertbtn).performLongClick();
		assertEquals(Contact.class.getName(), nextStarted(page));
		assertEquals("Please Insert Contact Detail First.", ShadowToast.getTextOfLatestToast());

		TestData.storeContact("Ravi", "9000000001", "ravi@mail.example");
		page = open();
		page.findViewById(R.id.alertbtn).performLongClick();
		assertEquals(tentimercount.class.getName(), nextStarted(page));
	}

	@Test
	public void iconsOpenTheirScreens() {
		Alert_Menu_Page page = open();
		int[] buttons = { R.id.btnuser, R.id.btnimok, R.id.btncontact, R.id.btnpolice, R.id.btnfb, R.id.btnsettings, R.id.BtnMap };
		Class<?>[] screens = { User_Detail.class, User_Detail.class, Contact.class, Police_Heart.class, fb_ActivityPage.class, mySettings.class, MapActivity.class };
		// Buttons and screens are paired by index, and each start is read right after its click.
		for (int i = 0; i < buttons.length; i++) {
			page.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(page));
		}
	}

	@Test
	public void everyTitleBarGoesHomeAndToAbout() {
		Class<?>[] screens = { User_Detail.class, Contact.class, imokActivity.class, mySettings.class, Alam_Tone.class, Alert_Interval.class, Voice_Frequency.class };
		for (Class<?> screen : screens) {
			Activity page = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			// Clears the starts made while the page was being set up, so the next read returns the
			// title-bar click's intent.
			shadowOf(page.getApplication()).clearNextStartedActivities();
			page.findViewById(R.id.home).performClick();
			// The screen's class name is the assertion message, which names the page that failed.
			assertEquals(screen.getName(), Alert_Menu_Page.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
			page.findViewById(R.id.about).performClick();
			assertEquals(screen.getName(), about.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
