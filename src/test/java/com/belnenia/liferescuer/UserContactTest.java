/*
 * Drives the profile, unlock and contact screens as a user would and checks the toasts, started
 * activities and database rows that result. Robolectric gives each test a new application and
 * database, so a test that needs a profile first saves one through TestData.saveUser. enterCode
 * and pick wrap the dialog and contact-picker round trips, and each returns once the screen has
 * handled the reply.
 */
package com.belnenia.liferescuer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserContactTest {

	@Test
	public void profileIsSavedRefilledAndUpdated() {
		TestData.saveUser();
		assertEquals("Saved Your Details.", ShadowToast.getTextOfLatestToast());

		// A new instance of the screen reads the stored row back into its fields.
		User_Detail page = Robolectric.buildActivity(User_Detail.class).setup().get();
		assertEquals("Asha Rao", page.name.getText().toString());
		assertEquals("0987654321", page.number.getText().toString());
		assertEquals(TestData.SECRET, page.password.getText().toString());
		assertEquals("Maharashtra", page.state.getText().toString());

		page.city.setText("Mumbai");
		// A second save with a profile present must update it: the count stays 1 and row uid 1
		// holds the new city.
		page.save.performClick();
		assertEquals("Detail Updated.", ShadowToast.getTextOfLatestToast());
		assertEquals("1", TestData.query("select count(*) from user"));
		assertEquals("Mumbai", TestData.query("select city from user where uid=1"));
		// After the update the screen moves on to Alert_Menu_Page.
		assertEquals(Alert_Menu_Page.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void invalidProfileIsRefused() {
		User_Detail page = Robolectric.buildActivity(User_Detail.class).setup().get();
		page.name.setText("Asha Rao");
		// A five-digit number is refused.
		page.number.setText("98765");
		page.email.setText("asha@mail.example");
		page.password.setText(TestData.SECRET);
		page.city.setText("Pune");
		page.state.setText("Maharashtra");
		page.save.performClick();
		assertEquals("Please fill all valid detail.", ShadowToast.getTextOfLatestToast());

		page.number.setText("9876543210");
		// The number is now valid, so each refusal here comes from the email alone: one address
		// has no @, the other no dot after it.
		for (String email : new String[] { "asha.mail.example", "asha@mail" }) {
			page.email.setText(email);
			page.save.performClick();
			// The address is the assertion message, so a failure shows which one got through.
			assertEquals(email, "Please fill Valid Email Address.", ShadowToast.getTextOfLatestToast());
		}
		// No screen is started while the input is refused.
		assertEquals(null, shadowOf(page).getNextStartedActivity());

		// Capitals and digits in the address are accepted.
		page.email.setText("Asha@Mail2.example");
		page.save.performClick();
		assertEquals("Saved Your Details.", ShadowToast.getTextOfLatestToast());
	}

	private Activity enterCode(int button, String code) {
		Alert_Menu_Page page = Robolectric.buildActivity(Alert_Menu_Page.class).setup().get();
		// Drops intents left by earlier steps in the same test, such as the Alert_Menu_Page that
		// saveUser's click starts, so the next check sees only what the code entry started.
		shadowOf(page.getApplication()).clearNextStartedActivities();
		page.findViewById(button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(code);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work queued on the main thread, so what the OK click leads to has happened
		// before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	@Test
	public void userIconAsksForTheSecretCode() {
		TestData.saveUser();
		// The right code opens the profile screen.
		Activity page = enterCode(R.id.btnuser, TestData.SECRET);
		assertEquals(User_Detail.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// A wrong code opens nothing and shows a toast.
		page = enterCode(R.id.btnuser, "0000");
		assertEquals(null, shadowOf(page).getNextStartedActivity());
		assertEquals("Wrong Secret Code.", ShadowToast.getTextOfLatestToast());
	}

	private void pick(Contact page, String id) {
		page.findViewById(R.id.AddContact).performClick();
		Intent request = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, request.getAction());
		Uri picked = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
		// Answers the pick as the contacts app would, with the URI of the contact with that id.
		shadowOf(page).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
	}

	@Test
	public void pickedContactIsStoredListedAndDeleted() {
		// Routes the screen's queries on picked contact URIs to FakeContactsProvider; each PEOPLE
		// entry is name, number and email, keyed by contact id.
		Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
		FakeContactsProvider.PEOPLE.put("7", new String[] { "Ravi", "09000000001", "ravi@mail.example" });
		FakeContactsProvider.PEOPLE.put("8", new String[] { "Mira", "9000000002", null });
		FakeContactsProvider.PEOPLE.put("9", new String[] { "Kiran", null, "kiran@mail.example" });
		Contact page = Robolectric.buildActivity(Contact.class).setup().visible().get();

		// Mira has no email and Kiran no number, and the count of 1 shows neither was stored,
		// while Ravi's number keeps its leading zero.
		pick(page, "8");
		pick(page, "9");
		pick(page, "7");
		assertEquals("1", TestData.query("select count(*) from contact"));
		assertEquals("Ravi 09000000001 ravi@mail.example", TestData.query("select name||' '||num||' '||email from contact"));

		ListView list = (ListView) page.findViewById(R.id.list);
		// populateItems makes the list build its row views, without which getChildAt(0) would be
		// null.
		shadowOf(list).populateItems();
		View row = list.getChildAt(0);
		assertEquals("Ravi", ((TextView) row.findViewById(R.id.txtname)).getText().toString());
		assertEquals("09000000001", ((TextView) row.findViewById(R.id.txtNum)).getText().toString());

		// The row's delete button removes it from both the table and the list's adapter.
		row.findViewById(R.id.Delete).performClick();
		assertEquals("0", TestData.query("select count(*) from contact"));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void alertMessageIsStoredAndShownAgain() {
		Contact page = Robolectric.buildActivity(Contact.class).setup().get();
		page.MsgText.setText("Call me now");
		// Each edit is written as it is typed, and the single row mid=1 holding the later text
		// shows the second write updated it rather than adding a row.
		page.MsgText.setText("Call me now, please");
		assertTrue(page.c.isClosed());
		assertEquals("1", TestData.query("select count(*) from Message"));
		assertEquals("Call me now, please", TestData.query("select message from Message where mid=1"));

		// A new instance shows the stored message again.
		page = Robolectric.buildActivity(Contact.class).setup().get();
		assertEquals("Call me now, please", page.MsgText.getText().toString());
	}
}
