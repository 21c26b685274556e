/*
 * Keeps one SQLite table that maps a phone number to a name and a photo file path.
 * SQLiteOpenHelper opens the database on first use and calls onCreate there to build the table.
 * addContact inserts, getContact reads one matching row and deleteContact removes rows, and all
 * three match the number as exact text.
 */
package com.evbera.photocallerscreen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the photos chosen for single contacts: one ContactData record per phone number.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on databases created at a lower version.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "contactsManager";
	private static final String TABLE_CONTACTS = "contacts";
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_PH_NO = "phone_number";
	private static final String KEY_PHOTO = "photo_path";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_CONTACTS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_NAME + " TEXT," + KEY_PH_NO + " TEXT," + KEY_PHOTO + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// adding a contact's photo
	public void addContact(ContactData contact) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, contact.getName());
		values.put(KEY_PH_NO, contact.getPhoneNumber());
		values.put(KEY_PHOTO, contact.getPhotoPath());
		// Each call inserts a new row, even for a number already stored; SQLite fills in id
		// because it is the INTEGER PRIMARY KEY.
		getWritableDatabase().insert(TABLE_CONTACTS, null, values);
	}

	/**
	 * Returns the record stored under the number, or null when there is none.
	 */
	public ContactData getContact(String phoneNumber) {
		// The projection fixes the cursor indices 0 to 3 read below, and the number is a bound
		// argument, so a number with a country prefix and the same digits without it are different
		// keys.
		Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS,
				new String[] { KEY_ID, KEY_NAME, KEY_PH_NO, KEY_PHOTO }, KEY_PH_NO + "=?",
				new String[] { phoneNumber }, null, null, null);
		ContactData contact = null;
		// When several rows share the number, only the first one the cursor yields is returned.
		if (cursor.moveToFirst()) {
			contact = new ContactData(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3));
		}
		cursor.close();
		return contact;
	}

	// deleting the photo stored under a number
	public void deleteContact(String phoneNumber) {
		// Removes every row for the number in one statement; a number with no row changes nothing.
		getWritableDatabase().delete(TABLE_CONTACTS, KEY_PH_NO + "=?", new String[] { phoneNumber });
	}
}
