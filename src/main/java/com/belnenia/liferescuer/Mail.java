/*
 * Sends one plain-text email over SMTP. The caller sets the recipients, sender, subject and body,
 * then calls send. send builds a session that logs in with the constructor's user and password
 * through getPasswordAuthentication. Host and port are read from system properties on every send,
 * so a caller can point them at another server before sending.
 */
package com.belnenia.liferescuer;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * One email sent through SMTP with the given login. The server is taken from the system
 * properties mail.smtp.host and mail.smtp.port, by default Gmail's SMTP with STARTTLS.
 */
public class Mail extends Authenticator {

	private final String user, password;
	private String[] to;
	private String from, subject, body;

	public Mail(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void setTo(String[] to) {
		this.to = to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

	/**
	 * Returns false, sending nothing, when there is no recipient.
	 */
	public boolean send() throws Exception {
		if (to == null || to.length == 0) {
			return false;
		}
		Properties props = new Properties();
		props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.gmail.com"));
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "587"));
		// Authentication and STARTTLS are always on, whatever host is set.
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");

		// Passing this object as the Authenticator makes the session call
		// getPasswordAuthentication when it needs the login.
		MimeMessage msg = new MimeMessage(Session.getInstance(props, this));
		msg.setFrom(new InternetAddress(from));
		// Each recipient string becomes its own address; a malformed one throws before anything is
		// sent.
		InternetAddress[] addresses = new InternetAddress[to.length];
		for (int i = 0; i < to.length; i++) {
			addresses[i] = new InternetAddress(to[i]);
		}
		msg.setRecipients(Message.RecipientType.TO, addresses);
		msg.setSubject(subject);
		msg.setText(body);
		// Transport.send connects, sends and closes. Any failure reaches the caller as an
		// exception, never as a false return.
		Transport.send(msg);
		return true;
	}
}
