/*
 * Prints a view's name and its left, top, right and bottom edges in pixels, e.g. btn [0,0,100,50].
 */
package com.belnenia.liferescuer;

import android.view.View;

/**
 * Debug output for views, in the same form as the page's own layout output.
 */
public class ViewUtils {

	static void printView(String name, View view) {
		System.out.println(name + " [" + view.getLeft() + "," + view.getTop() + "," + view.getRight() + "," + view.getBottom() + "]");
	}
}
