/*
 * Defines the schema of the app's SQLite file "LifeRescure": a user table keyed by uid and a
 * contact table keyed by Cid, in which every text column except the contact email is NOT NULL.
 * SQLiteOpenHelper runs onCreate the first time the file is opened through this helper, and
 * onUpgrade when the stored version is below DATABASE_VERSION. The other screens open the same
 * file by name with openOrCreateDatabase and query these tables directly. The table and column
 * names here must therefore match the strings they use, such as "uid", "tone" and "contact".
 */
package com.belnenia.Dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	// Logcat tag
	private static final String LOG = "DatabaseHelper";

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "LifeRescure";

	// Table Names
	private static final String TABLE_CONTACT = "contact";
	private static final String TABLE_MESSAGE = "message";
	private static final String TABLE_USERS = "user";

	// Common column names
	private static final String KEY_CID = "Cid";
	/**
	 * Key of the user table; the other screens address the single saved profile as the row where
	 * uid is 1.
	 */
	private static final String KEY_ID = "uid";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_MESSAGE = "message";

	// CONTACTS Table - column names
	private static final String KEY_CONTACT_NAME = "name";
	private static final String KEY_CONTACT_NUMBER = "num";
	private static final String KEY_CONTACT_EMAIL = "email";

    // user table 
	
	private static final String KEY_USERS_NAME = "name";
	private static final String KEY_USERS_PHONE_NO = "num";
	private static final String KEY_USERS_EMAIL = "email";
	private static final String KEY_USERS_CITY = "city";
	private static final String KEY_USERS_STATE = "state";
	private static final String KEY_USERS_SECRETCODE = "password";
	/**
	 * Holds the sound name saved from the tone screen, which equals a raw resource name such as
	 * siren1.
	 */
	private static final String KEY_USERS_TONE = "tone";
	
	
	
	
	// Table Create Statements
	// User table create statement
	private static final String CREATE_TABLE_USERS = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_USERS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_USERS_NAME + " TEXT NOT NULL ," + KEY_USERS_PHONE_NO + " TEXT NOT NULL ,"
			+ KEY_USERS_EMAIL + " TEXT NOT NULL ," + KEY_USERS_SECRETCODE + " TEXT NOT NULL ," + KEY_USERS_CITY + " TEXT NOT NULL ,"
			+ KEY_USERS_STATE + " TEXT NOT NULL ," + KEY_USERS_TONE + " TEXT NOT NULL"
			+ ")";

	// Contact table create statement
	private static final String CREATE_TABLE_CONTACT = "CREATE TABLE "
			+ TABLE_CONTACT + "(" + KEY_CID + " INTEGER PRIMARY KEY,"+ KEY_CONTACT_NAME + " TEXT NOT NULL ,"
			+ KEY_CONTACT_NUMBER + " TEXT NOT NULL ,"+ KEY_CONTACT_EMAIL + " TEXT" +")";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// creating required tables
		db.execSQL(CREATE_TABLE_USERS);
		// Unlike the user statement, this one has no IF NOT EXISTS, so running onCreate against a
		// file that already holds a contact table throws an SQLiteException.
		db.execSQL(CREATE_TABLE_CONTACT);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERS);
		// Dropping both tables discards the saved profile and every contact whenever
		// DATABASE_VERSION is raised; onCreate then rebuilds them empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACT);

		// create new tables
		onCreate(db);
	}
	
}
