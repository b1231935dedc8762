package com.belnenia.liferescuer;

import android.content.Context;
import android.database.DatabaseUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stores a user and contacts through the screens' own code.
 */
final class TestData {

	static final String SECRET = "4321";

	static void saveUser() {
		User_Detail page = Robolectric.buildActivity(User_Detail.class).setup().get();
		page.name.setText("Asha Rao");
		page.number.setText("9876543210");
		page.email.setText("asha@mail.example");
		page.password.setText(SECRET);
		page.city.setText("Pune");
		page.state.setText("Maharashtra");
		page.save.performClick();
	}

	static void storeContact(String name, String number, String email) {
		Contact page = Robolectric.buildActivity(Contact.class).setup().get();
		page.Name = name;
		page.phoneNo = number;
		page.address = email;
		page.createTable();
		page.SaveInDB();
	}

	/** The first column of the first row the query returns, read from the app's database. */
	static String query(String sql) {
		return DatabaseUtils.stringForQuery(RuntimeEnvironment.getApplication().openOrCreateDatabase("LifeRescure", Context.MODE_PRIVATE, null), sql, null);
	}
}
