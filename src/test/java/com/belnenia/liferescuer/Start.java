/*
 * Finds the launcher activity from the app's manifest, starts it under Robolectric and prints the
 * visible view tree under android.R.id.content, one view per line with its id name and text. The
 * walk begins at the content root, so only what the screen itself set is printed, not the window
 * decor. main runs the test through JUnit so the tree can be seen from a plain Java launch.
 */
package com.belnenia.liferescuer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, with Robolectric as its host, and prints what the page
 * it opens shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// The failure traces are printed here because JUnitCore.runClasses reports failures in the
		// Result and does not print them.
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Exit status 0 only when every test passed, so a calling script can check it.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Needs the manifest to declare a launcher activity; otherwise launcher is null and this
		// line throws.
		Class<? extends Activity> page = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("Started " + page.getSimpleName() + ", showing:");
		// setup runs create, start and resume, and visible attaches the window, so the tree
		// printed is what the user first sees.
		print(Robolectric.buildActivity(page, launcher).setup().visible().get().findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A view with no id prints no name; one with R.id.btnuser prints " btnuser".
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		// Buttons and edit fields are TextViews, so their text prints; other views show their
		// content description, and null prints nothing.
		CharSequence label = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
		System.out.println(indent + view.getClass().getSimpleName() + id + (label == null ? "" : " \"" + label + "\""));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Each level down is indented two more spaces.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
