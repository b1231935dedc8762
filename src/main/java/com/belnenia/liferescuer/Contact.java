/*
 * Manages the emergency contacts and the alert message stored in the LifeRescure SQLite database.
 * onCreate fills the contact list through ShowData and loads the saved message through
 * ShowMessageData. After that, every edit of the message text is written to the Message row with
 * mid=1. The add button opens the system contact picker, and onActivityResult hands the result to
 * getContactInfo. That method collects a name, an email and a phone number, stores the contact
 * only if all three are non-empty, and then rebuilds the list. Each database access opens and
 * closes its own connection.
 */
package com.belnenia.liferescuer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Contact extends Activity implements View.OnClickListener {

    EditText MsgText;
    Button AddCont;
    private static final int PICK_CONTACT = 0;
    private static final String DEBUG_TAG = null;
    Button con;
    String msgtextsave;
    Cursor c, email;
    /**
     * Scratch values for the contact being picked, reset after each pick so none carry over to the
     * next one.
     */
    String Name, phoneNo, name, address = "";
    ArrayList<String> valnumber = new ArrayList<String>();
    ImageButton home, about;
    String DB_Name = "LifeRescure",TB_Name = "contact",TB_Name2="Message";
    private ArrayList<String> listName, listNumber;
    private ArrayList<Integer> listId;
    private CustListview mAdapter;
    ListView listview, list;
    ArrayList<String> listname_number;
    /**
     * Set to 1 once the Message row mid=1 has been seen and never reset, so from then on edits
     * update that row.
     */
    int setid;
    String setmsg,name1,num1;
    CustListview custlistAdapter;
    private ListView ShowCont;
    String Phonenumber,message;
    List<String> val;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.contact_page);
        super.onCreate(savedInstanceState);
        
        ShowData();
        
        MsgText = (EditText) findViewById(R.id.messagetext);
        home = (ImageButton) findViewById(R.id.home);
        about = (ImageButton) findViewById(R.id.about);
        home.setOnClickListener(this);
        about.setOnClickListener(this);
        ShowCont=(ListView)findViewById(R.id.list);
        // Needs MsgText, so it runs after the findViewById above.
        ShowMessageData();
        
        
        con = (Button) findViewById(R.id.AddContact);

        // Built from listName, listNumber and listId, which ShowData filled at the start of
        // onCreate.
        mAdapter = new CustListview(this, listName, listNumber, listId);
        listview = (ListView) findViewById(R.id.list);
        listview.setAdapter(mAdapter);

        con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, PICK_CONTACT);

            }
        });

       // Attached after ShowMessageData, so loading the saved text does not trigger a write.
       MsgText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	 // Each keystroke writes the whole text. Typing "Help" into an empty box gives
            	 // four writes, and row mid=1 ends up holding "Help".
            	 msgtextsave = MsgText.getText().toString();
		            
					SQLiteDatabase myDb = openOrCreateDatabase(DB_Name,	Context.MODE_PRIVATE, null);
					String MySQL = "create table if not exists " + TB_Name2 + "(mid integer primary key autoincrement,message text);";
					myDb.execSQL(MySQL);

					ContentValues newValues = new ContentValues();
					newValues.put("message", msgtextsave.toString());
					
					
					try {
						c = myDb.rawQuery("select * from Message where mid=1", null);
						while (c.moveToNext()) {
							setid = (c.getInt(c.getColumnIndex("mid")));
						}
						c.close();
					} catch (Exception e) {
						Toast toast = Toast.makeText(getBaseContext(), "ERROR",	Toast.LENGTH_LONG);
						toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
						toast.show();
					}

					// On the first write to a fresh table, setid is 0 and the insert runs.
					// Autoincrement gives that first row mid=1, so later writes take the update
					// branch.
					if (setid == 1) {
						myDb.update(TB_Name2, newValues, "mid=1", null);
					} else {
						myDb.insert(TB_Name2, null, newValues);
					}
					myDb.close();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
        });

    }
		
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {

        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (PICK_CONTACT):
                // A cancelled pick returns a different result code and is ignored.
                if (resultCode == Activity.RESULT_OK) {

                    getContactInfo(data);

                }
                break;
        }

    }

    private void getContactInfo(Intent intent) {

        ContentResolver cr = getContentResolver();
        // managedQuery ties this cursor to the activity lifecycle, so it is not closed here.
        Cursor cur = managedQuery(intent.getData(), null, null, null, null);
        while (cur.moveToNext()) {

            String id = cur.getString(cur
                    .getColumnIndex(ContactsContract.Contacts._ID));
            Name = cur.getString(cur.getColumnIndexOrThrow("display_name"));
            String hasPhone = cur
                    .getString(cur
                            .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // Passes the contact id as a bound argument to look up that contact's email rows.
            email = cr
                    .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID
                                    + " = ?", new String[]{id}, null);
            if (email.moveToFirst()) {
                final int contactEmailColumnIndex = email
                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                final int contactTypeColumnIndex = email
                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE);
                // Walks every email row, so address ends up holding the last one.
                while (!email.isAfterLast()) {
                    address = email.getString(contactEmailColumnIndex);
                    email.moveToNext();
                }
            }
            email.close();

            // HAS_PHONE_NUMBER is read as a string; only "1" counts as having a number.
            if (hasPhone.equalsIgnoreCase("1")) {
                hasPhone = "true";
            } else {
                hasPhone = "false";
            }

            if (Boolean.parseBoolean(hasPhone)) {
                Cursor phones = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                + " = " + id, null, null);
                // Keeps only the last number returned. If the contact has no phone, phoneNo keeps
                // its reset value of "" or its initial null, and the contact is not saved.
                while (phones.moveToNext()) {
                    phoneNo = phones
                            .getString(phones
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }

                phones.close();

            }

            Toast toast = Toast.makeText(this,	"Selected Contact must have Name,Email Address and Phone Number",Toast.LENGTH_SHORT);
            toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
            toast.show();

            // A contact missing a name, number or email is not saved. The toast above is the only
            // feedback. Its fields are cleared, so the next pick does not take them over.
            if (Name.toString().equals("") || phoneNo == null || phoneNo.toString().equals("")	|| address.toString().equals("")) {
				Name = "";
				phoneNo = "";
				address = "";
			} else if (Name.toString().equals("") || phoneNo.toString().equals("")	|| address.toString().equals("")) {
				Toast.makeText(this, "Choose Contact must have Name,Email Address and Phone Number",Toast.LENGTH_SHORT).show();
			}
			else {
                // The table is created before the insert, and ShowData reloads the list so the new
                // row appears at once.
                createTable();
                SaveInDB();
                ShowData();
                Name = "";
                phoneNo = "";
                address = "";
            }
        }

    }

    /**
     * Uses the same schema as the contact table created by the main menu screen.
     */
    void createTable() {

        SQLiteDatabase myDb = openOrCreateDatabase(DB_Name, Context.MODE_PRIVATE, null);
        String MySQL = "create table if not exists " + TB_Name + "(sid integer primary key autoincrement,name text,num text,email text);";
        myDb.execSQL(MySQL);
        myDb.close();
    }

    /**
     * Always inserts a new row, so picking the same contact twice stores it twice.
     */
    void SaveInDB() {

        SQLiteDatabase myDb = openOrCreateDatabase(DB_Name, Context.MODE_PRIVATE, null);

        ContentValues newValues = new ContentValues();
        newValues.put("name", Name.toString());
        newValues.put("num", phoneNo.toString());
        newValues.put("email", address.toString());

        myDb.insert(TB_Name, null, newValues);
        myDb.close();
    }

    /**
     * Rebuilds three parallel lists that share an index per row, then replaces the adapter. If the
     * query throws, for example when the table is missing, the lists stay empty and the connection
     * is still closed.
     */
    void ShowData() {

        SQLiteDatabase myDb = openOrCreateDatabase(DB_Name, Context.MODE_PRIVATE, null);
        listName = new ArrayList<String>();
        listId = new ArrayList<Integer>();
        listNumber = new ArrayList<String>();

        try {
            c = myDb.rawQuery("select * from contact", null);

            if (c.moveToFirst()) {
                do {
                    Integer sid = (c.getInt(c.getColumnIndex("sid")));
                    String Name = (c.getString(c.getColumnIndex("name")).toString());
                    String Num = (c.getString(c.getColumnIndex("num")).toString());
                    listId.add(sid);
                    listName.add(Name);
                    listNumber.add(Num);
                    Log.d("string is", Name + Num);
                } while (c.moveToNext());
            }
            c.close();

            mAdapter = new CustListview(this, listName, listNumber, listId);
            listview.setAdapter(mAdapter);
            myDb.close();
        } catch (Exception e) {
            myDb.close();
        }
    }
    
    /**
     * Clears the box first, so it stays empty when no row mid=1 exists. A missing Message table
     * makes rawQuery throw, and the user is prompted to enter a message.
     */
    void ShowMessageData() {
	    
	    MsgText.setText("");
		SQLiteDatabase db = openOrCreateDatabase(DB_Name,Context.MODE_PRIVATE, null);

		try {
			c = db.rawQuery("select * from "+TB_Name2+" where mid=1", null);

			while (c.moveToNext()) {
				String setmsg = (c.getString(c.getColumnIndex("message")).toString());
				MsgText.setText(setmsg);
			}
			c.close();
		} catch (Exception e) {
			Toast toast = Toast.makeText(getBaseContext(),"Please Insert Alert Message", Toast.LENGTH_LONG);
			toast.getView().setBackgroundColor(Color.parseColor("#ffe7a614"));
			toast.show();
		}
		db.close();

	}
    
    /**
     * Handles only the home and about buttons; each starts the named screen.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.about:

                Intent l = new Intent(this, about.class);
                startActivity(l);
                break;

            case R.id.home:

                Intent ij = new Intent(this, Alert_Menu_Page.class);
                startActivity(ij);
                break;
        }

    }

}
