/*
 * Exercises the shake service through Robolectric's sensor manager. Each test registers an
 * accelerometer and opens the main page, then feeds events with 9.81 on z plus a sideways y value.
 * Three strong pushes, with a 3.1-second wait before the last, start a page that depends on
 * whether a user and a contact are stored; gentle pushes start nothing. Destroying the service
 * must remove its listener.
 */
package com.belnenia.liferescuer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShakeServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private ShadowSensorManager sensors;

	@Before
	public void openMainPage() {
		sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(accelerometer);
		// The main page is set up first and the activities it started are cleared, so only the
		// service's starts are read later.
		Robolectric.buildActivity(Alert_Menu_Page.class).setup();
		shadowOf(app).clearNextStartedActivities();
	}

	/**
	 * STRONG and GENTLE are the y values pushed: 12 counts towards a shake and 9 does not.
	 */
	private static final float STRONG = 12, GENTLE = 9;

	/**
	 * Runs the service and moves the phone sideways with these accelerations on top of gravity:
	 * twice at once, then once after the service's 3-second window (its clock is the wall clock).
	 */
	private Intent move(float first, float second, float afterWindow) throws InterruptedException {
		Robolectric.buildService(Accelerometer.class).create().startCommand(0, 1);
		push(first);
		push(second);
		// Thread.sleep is used rather than looper idling, since only real time moves that clock;
		// 3100 ms clears the 3-second window by 100 ms.
		Thread.sleep(3100);
		push(afterWindow);
		return shadowOf(app).getNextStartedActivity();
	}

	private void push(float y) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, y, 9.81f }).build());
	}

	private Intent shake() throws InterruptedException {
		return move(STRONG, STRONG, STRONG);
	}

	@Test
	public void strongShakesOpenWhatIsMissingThenTheTimer() throws InterruptedException {
		assertEquals(User_Detail.class.getName(), shake().getComponent().getClassName());
		assertEquals("Please Insert User Detail First.", ShadowToast.getTextOfLatestToast());

		TestData.saveUser();
		// Cleared so that the next read returns the intent from the next shake.
		shadowOf(app).clearNextStartedActivities();
		assertEquals(Contact.class.getName(), shake().getComponent().getClassName());
		assertEquals("Please Insert Contact Detail First.", ShadowToast.getTextOfLatestToast());

		TestData.storeContact("Ravi", "9000000001", "ravi@mail.example");
		Intent timer = shake();
		assertEquals(tentimercount.class.getName(), timer.getComponent().getClassName());
		// The service starts the countdown from outside any activity, so the intent must carry
		// FLAG_ACTIVITY_NEW_TASK.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, timer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertEquals("Life Rescuer Emergency Activated!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gentleMovesDoNotCountTowardsAShake() throws InterruptedException {
		// Two gentle pushes and then one strong one start nothing, so a shake needs strong moves
		// on both sides of the window, not just a strong last one.
		assertNull(move(GENTLE, GENTLE, STRONG));
	}

	@Test
	public void stoppedServiceNoLongerListens() {
		ServiceController<Accelerometer> service = Robolectric.buildService(Accelerometer.class).create().startCommand(0, 1);
		assertTrue(sensors.hasListener(service.get(), accelerometer));
		service.destroy();
		// hasListener with only the service checks that it is gone from every sensor, not just the
		// accelerometer.
		assertFalse(sensors.hasListener(service.get()));
	}
}
