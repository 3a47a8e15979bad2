/*
 * Keeps one row per dialled call in a single contacts table and returns the rows in the order they
 * were inserted. addContact and getAllContacts each open their own database handle and close it
 * before returning, so calls share no connection.
 */
package com.bridatix.nathtelex;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The app's SQLite store of placed calls, kept as Contacts.
public class DatabaseHandler extends SQLiteOpenHelper {

	public DatabaseHandler(Context context) {
		// The database file is callsManager at schema version 1; raising that number makes
		// SQLiteOpenHelper run onUpgrade.
		super(context, "callsManager", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE contacts (id INTEGER PRIMARY KEY, name TEXT, phone_number TEXT, datetime TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade drops the table, so stored call history is lost instead of migrated.
		db.execSQL("DROP TABLE IF EXISTS contacts");
		onCreate(db);
	}

	public void addContact(Contact contact) {
		// id is not put, so the INTEGER PRIMARY KEY column gets the next rowid from SQLite.
		ContentValues values = new ContentValues();
		values.put("name", contact.getName());
		values.put("phone_number", contact.getPhoneNumber());
		values.put("datetime", contact.getDatetime());
		SQLiteDatabase db = getWritableDatabase();
		db.insert("contacts", null, values);
		db.close();
	}

	public List<Contact> getAllContacts() {
		List<Contact> contacts = new ArrayList<Contact>();
		SQLiteDatabase db = getReadableDatabase();
		// ORDER BY id lists the oldest call first, and the getters below read columns by position
		// 0 to 3 in this select order.
		Cursor cursor = db.rawQuery("SELECT id, name, phone_number, datetime FROM contacts ORDER BY id", null);
		while (cursor.moveToNext()) {
			contacts.add(new Contact(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
		}
		cursor.close();
		db.close();
		return contacts;
	}
}
