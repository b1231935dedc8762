/*
 * Drives the alert flows under Robolectric. A GreenMail SMTP server on a free local port receives
 * the app's mails, and a stub SMS service lets SmsManager split texts and record them. Each test
 * stores a user and contacts through TestData, then runs the countdown page, the secret-code
 * dialog, the I-am-OK page or the forgot-password button. It checks toasts, the last multipart
 * text, the received mails and the released players. The setup must finish before any mail goes
 * out, since the app reads host and port when it sends.
 */
package com.belnenia.liferescuer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {

	private GreenMail mailServer;

	/** The senders' accounts on the mail server, their password given to the app as a setting. */
	@Before
	public void startMailServerAndSms() {
		// Port 0 lets the server pick a free port, which is read back below. Both sender accounts
		// use the password the app gets through mail.smtp.password.
		mailServer = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
				.withConfiguration(GreenMailConfiguration.aConfig().withUser("sender@mail.example", "s3cret").withUser("alert.sender@mail.example", "s3cret"));
		mailServer.start();
		// Mail.send reads these properties each time it sends, so pointing them here routes the
		// app's mail to the local server.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(mailServer.getSmtp().getPort()));
		System.setProperty("mail.smtp.password", "s3cret");
		// The host's part: the phone's SMS service, which SmsManager asks before dividing a text.
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			@Override
			public IBinder asBinder() {
				return new Binder();
			}
		});
		// Clears any recorded text, so the assertNull checks only see texts sent in this test.
		sms().clearLastSentMultipartTextMessageParams();
	}

	@After
	public void stopMailServer() {
		mailServer.stop();
	}

	/**
	 * Prepares what the alert pages need: a saved user, two contacts with number and email, the
	 * alert message typed into the contact page's MsgText field, and media for the players.
	 */
	private void storeUserAndContacts() {
		TestData.saveUser();
		TestData.storeContact("Ravi", "9000000001", "ravi@mail.example");
		TestData.storeContact("Mira", "9000000002", "mira@mail.example");
		Robolectric.buildActivity(Contact.class).setup().get().MsgText.setText("Come fast, I am near the old bus stand");
		TestData.supplyMedia();
	}

	private ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	/** The last text sent, which is too long for one SMS and so went in parts. */
	private String lastTextTo(String number) {
		ShadowSmsManager.TextMultipartParams text = sms().getLastSentMultipartTextMessageParams();
		assertEquals(number, text.getDestinationAddress());
		// More than one part shows the text was divided; the parts are joined back so the whole
		// message can be compared.
		assertTrue(text.getParts().size() > 1);
		return String.join("", text.getParts());
	}

	private static void assertReleased(MediaPlayer player) {
		// END is the player's state after release, so this checks that the page freed its player,
		// not only stopped it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void timerPlaysToneCountsDownThenTextsAndEmailsEveryContact() throws Exception {
		storeUserAndContacts();
		TestData.locate();
		// setup runs create, start and resume, so the countdown and the looping tone are already
		// running here.
		tentimercount page = Robolectric.buildActivity(tentimercount.class).setup().get();
		TextView count = (TextView) page.findViewById(R.id.txttencountdown);
		assertEquals("20", count.getText().toString());
		assertEquals(R.raw.woman_screaming, shadowOf(page.mMediaPlayer).getSourceResId());
		assertTrue(page.mMediaPlayer.isPlaying());
		assertTrue(page.mMediaPlayer.isLooping());

		// Idling the main looper for 5 seconds runs 5 seconds of the page's posted ticks, so the
		// count goes from 20 to 15 and nothing is sent yet.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals("15", count.getText().toString());
		assertNull(sms().getLastSentMultipartTextMessageParams());

		// 16 more seconds, 21 in all, pass zero and fire the send. Two toasts mean one per
		// contact, and the last text goes to the second contact.
		ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
		assertEquals("0", count.getText().toString());
		assertEquals(2, TestData.toastsSaying("Message Sent To Selected Contacts."));
		String text = lastTextTo("9000000002");
		assertTrue(text.contains("Come fast, I am near the old bus stand"));
		assertTrue(text.contains("12 FC Road\nShivaji Nagar\nPune\n411005\nIndia\n" + TestData.MAP_LINK));

		// Two mails arrive for one message that lists both contacts, because the server stores one
		// copy per recipient; mails[0] shows both addresses in To.
		MimeMessage[] mails = mailServer.getReceivedMessages();
		assertEquals(2, mails.length);
		assertTrue(mails[0].getHeader("To", ",").startsWith("ravi@mail.example, mira@mail.example"));
		String body = GreenMailUtil.getBody(mails[0]);
		assertTrue(body.contains("Hey Asha Rao is in danger"));
		assertTrue(body.contains("Come fast"));
		assertTrue(body.contains(TestData.MAP_LINK));
		assertReleased(page.mMediaPlayer);
		assertTrue(page.isFinishing());
	}

	/**
	 * Opens the code dialog through the I-am-OK button, types the code and presses OK, then idles
	 * the looper so the work the click posted runs.
	 */
	private void enterCode(tentimercount page, String code) {
		page.findViewById(R.id.Btnimok).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(code);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void secretCodeStopsTheTimerAndAWrongOneDoesNot() {
		storeUserAndContacts();
		tentimercount page = Robolectric.buildActivity(tentimercount.class).setup().get();

		// A wrong code only shows a toast; the page stays open and the countdown keeps going.
		enterCode(page, "0000");
		assertEquals("Wrong Secret Code.", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());

		enterCode(page, TestData.SECRET);
		assertTrue(page.isFinishing());
		assertReleased(page.mMediaPlayer);
		// Idling past the 20-second countdown shows that the right code cancelled the send: no
		// text and no mail.
		ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
		assertNull(sms().getLastSentMultipartTextMessageParams());
		assertEquals(0, mailServer.getReceivedMessages().length);
	}

	@Test
	public void imOkShowsLocationTextsAndEmailsTheContacts() throws Exception {
		storeUserAndContacts();
		TestData.locate();
		// The I-am-OK page does its work during setup. It shows the address and map link, then
		// texts and emails every contact at once.
		imokActivity page = Robolectric.buildActivity(imokActivity.class).setup().get();

		String shown = ((TextView) page.findViewById(R.id.myLocationText)).getText().toString();
		assertTrue(shown.contains("Shivaji Nagar") && shown.endsWith(TestData.MAP_LINK));
		assertEquals(2, TestData.toastsSaying("Message Sent To Selected Contacts."));
		String text = lastTextTo("9000000002");
		assertTrue(text.contains("not in danger") && text.endsWith(TestData.MAP_LINK));
		MimeMessage[] mails = mailServer.getReceivedMessages();
		assertEquals(2, mails.length);
		assertTrue(GreenMailUtil.getBody(mails[0]).contains("Asha Rao say's SORRY"));

		// The latest dialog is the page's own I AM OK dialog; its neutral button returns to the
		// main page.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("I AM OK!!!!", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Alert_Menu_Page.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutLocationTheSettingsDialogShows() {
		// Without TestData.locate, GPSTracker finds no fix, so the settings alert shows among the
		// page's other dialogs. The loop picks it out by its title.
		storeUserAndContacts();
		imokActivity page = Robolectric.buildActivity(imokActivity.class).setup().get();
		AlertDialog settings = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if ("GPS Settings".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				settings = (AlertDialog) dialog;
			}
		}
		settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
	}

	@Test
	public void forgotPasswordEmailsTheSecretCodeToTheUser() throws Exception {
		// Only the user is stored; the mail goes to the user's own address, with the secret code
		// appended to the text.
		TestData.saveUser();
		mySettings page = Robolectric.buildActivity(mySettings.class).setup().get();
		page.findViewById(R.id.btnForgotPW).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		MimeMessage[] mails = mailServer.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals("asha@mail.example", mails[0].getHeader("To", ","));
		assertTrue(GreenMailUtil.getBody(mails[0]).contains("This is Your Password." + TestData.SECRET));
		assertEquals("Email was sent successfully.", ShadowToast.getTextOfLatestToast());
	}
}
