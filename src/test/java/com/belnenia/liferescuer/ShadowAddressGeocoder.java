/*
 * Makes every Geocoder answer getFromLocation with the first maxResults entries of the shared
 * static addresses list, whatever the coordinates. The resetter gives each test a new empty list.
 */
package com.belnenia.liferescuer;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The host's part: the geocoder answers every lookup with the addresses a test gives, whichever
 * Geocoder the app makes (Robolectric's own shadow keeps them per instance).
 */
@Implements(Geocoder.class)
public class ShadowAddressGeocoder {

	static List<Address> addresses = new ArrayList<Address>();

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		// For example, maxResults 1 with three addresses returns only the first, and an empty list
		// gives an empty result. subList is a view of the shared list.
		return addresses.subList(0, Math.min(maxResults, addresses.size()));
	}

	@Resetter
	public static void reset() {
		addresses = new ArrayList<Address>();
	}
}
