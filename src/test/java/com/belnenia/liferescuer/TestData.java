/*
 * Helpers the tests share. They fill and submit the app's own screens to store a profile or a
 * contact, read single values back from the app's SQLite database "LifeRescure", and set up what
 * the device would otherwise give: media info, a GPS fix with its geocoded address, and the list
 * of toasts shown.
 */
package com.belnenia.liferescuer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stores a user and contacts through the screens' own code.
 */
final class TestData {

	/**
	 * The profile's password, which the unlock dialog later compares typed codes against.
	 */
	static final String SECRET = "4321";

	static void saveUser() {
		// setup runs the activity through create, start and resume, so its fields are bound before
		// text is set.
		User_Detail page = Robolectric.buildActivity(User_Detail.class).setup().get();
		page.name.setText("Asha Rao");
		page.number.setText("0987654321");
		page.email.setText("asha@mail.example");
		page.password.setText(SECRET);
		page.city.setText("Pune");
		page.state.setText("Maharashtra");
		// The click runs the screen's own checks and database write; these values are ones that
		// UserContactTest shows are accepted.
		page.save.performClick();
	}

	static void storeContact(String name, String number, String email) {
		Contact page = Robolectric.buildActivity(Contact.class).setup().get();
		// The fields are set directly, skipping the contact picker, so this stores the three
		// values as given.
		page.Name = name;
		page.phoneNo = number;
		page.address = email;
		page.createTable();
		page.SaveInDB();
	}

	/** The first column of the first row the query returns, read from the app's database. */
	static String query(String sql) {
		// Opens the database under the same name and mode the app uses; stringForQuery throws if
		// no row comes back, so callers ask for count(*) or rows known to exist.
		return DatabaseUtils.stringForQuery(RuntimeEnvironment.getApplication().openOrCreateDatabase("LifeRescure", Context.MODE_PRIVATE, null), sql, null);
	}

	/** The host's part: media info for every tone the app plays. */
	static void supplyMedia() {
		// Robolectric's player needs media info for a source before it can prepare it; here any
		// source gets 1000 ms length and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * The link for the fix locate supplies, latitude 18.52 and longitude 73.85.
	 */
	static final String MAP_LINK = "http://maps.google.com/?q=18.52,73.85";

	/** The host's part: a GPS fix and the address the geocoder gives for it. */
	static void locate() {
		Context app = RuntimeEnvironment.getApplication();
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(18.52);
		location.setLongitude(73.85);
		// simulateLocation sets this as the GPS provider's last known location.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		Address address = new Address(Locale.getDefault());
		address.setAddressLine(0, "12 FC Road");
		address.setAddressLine(1, "Shivaji Nagar");
		address.setLocality("Pune");
		address.setPostalCode("411005");
		address.setCountryName("India");
		// Nothing here clears ShadowAddressGeocoder.addresses, so each call to locate adds the
		// address once more.
		ShadowAddressGeocoder.addresses.add(address);
	}

	static int toastsSaying(String text) {
		int count = 0;
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			// The cast holds for toasts made with makeText's own text view; only exact matches
			// count, among every toast shown so far in the test.
			if (((TextView) toast.getView()).getText().toString().equals(text)) {
				count++;
			}
		}
		return count;
	}
}
