/*
 * Answers the app's contact queries from the static PEOPLE map. A /contacts/<id> URI yields one
 * row with the id, the name and a has_phone_number of 1 or 0. Any other URI is a phone or email
 * data lookup and yields one data1 row with type 1, or no rows when that field is null. The person
 * is taken from the first selection argument, else from the digits of the selection text. Insert,
 * update and delete change nothing.
 */
package com.belnenia.liferescuer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part: the phone's contacts at authority com.android.contacts, holding the people that
 * a test puts in PEOPLE (id to name, number, email; null where the contact has none).
 */
public class FakeContactsProvider extends ContentProvider {

	static final Map<String, String[]> PEOPLE = new HashMap<String, String[]>();

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		if (uri.getPath().startsWith("/contacts/")) {
			String id = uri.getLastPathSegment();
			MatrixCursor contact = new MatrixCursor(new String[] { "_id", "display_name", "has_phone_number" });
			contact.addRow(new Object[] { id, PEOPLE.get(id)[0], PEOPLE.get(id)[1] == null ? "0" : "1" });
			return contact;
		}
		// For example, a selection of contact_id = 7 with no arguments reduces to the key 7.
		String[] person = PEOPLE.get(args != null ? args[0] : selection.replaceAll("\\D", ""));
		boolean emails = uri.getPath().equals("/data/emails");
		MatrixCursor data = new MatrixCursor(new String[] { "data1", "data2" });
		if (person[emails ? 2 : 1] != null) {
			data.addRow(new Object[] { person[emails ? 2 : 1], 1 });
		}
		return data;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
