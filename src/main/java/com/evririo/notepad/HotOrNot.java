/*
 * Wraps one SQLite database holding a notes table, plus a password table that is created only on
 * request. A caller constructs it with a Context and must call open() before any other method,
 * since open() builds the helper and the writable database that every query uses; close() releases
 * them. Notes are inserted with unlocked and empty-alarm defaults, read by id, in full or sorted,
 * updated one field group at a time, and deleted by id or all at once. The password table is not
 * built by onCreate, so create_passwordtable() must run on a fresh database before passwords are
 * added or read.
 */
package com.evririo.notepad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HotOrNot {
	// For database tables
	public static final String KEY_ROWID = "_id";
	public static final String KEY_NAME = "persons_name";
	public static final String KEY_NOTES = "persons_notes";
	public static final String KEY_HOTNESS = "persons_hotness";
	public static final String KEY_PRIORITY = "persons_priority";
	public static final String KEY_HIDDEN = "persons_hidden";
	public static final String KEY_FINISHED = "persons_finished";
	public static final String KEY_NAME_PASS = "password";
	public static final String KEY_GROUP_T = "grlist_group";
	public static final String KEY_ROWID_T = "_id";
	public static final String KEY_ROWID_PASS = "id";
	public static final String KEY_NAME_T = "grlist_name";
	public static final String KEY_NOTES_T = "grlist_notes";
	public static final String KEY_QUANTITY_T = "grlist_quantity";
	public static final String KEY_HIDDEN_T = "grlist_hidden";
	public static final String KEY_FINISHED_T = "grlist_finished";
	public static final String KEY_PRIORITY_T = "grlist_priority";

	// For database notepad
	public static final String KEY_ROWID_NP = "_id";
	public static final String KEY_NAME_NP = "name";
	public static final String KEY_NOTE_NP = "note";
	public static final String KEY_CREAT_DATE_NP = "created";
	public static final String KEY_MODI_DATE_NP = "modified";
	public static final String KEY_LOCK_NP = "lock";
	public static final String KEY_ALARM_DATE_NP = "alarm";
	/**
	 * SQLite table names are case-insensitive, so the raw queries below that write NP_NOTEPAD
	 * reach this same NP_Notepad table.
	 */
	private static final String PASSWORD_TABLE = "TABLE_Password";
	private static final String NP_NOTEPAD = "NP_Notepad";

	// For database products
	public static final String KEY_ROWID_PR = "_id";
	public static final String KEY_NAME_PR = "product_name";
	public static final String KEY_DATE_PR = "date";
	public static final String KEY_GROUP_PR = "group_name";
	public static final String KEY_NUMBER_PR = "number";

	// For database
	private static final String DATABASE_NAME = "NotepadDB";
	private static final String DATABASE_TABLE = "notepadTable";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Both stay null until open() runs, so calling close() or any query first throws a
	 * NullPointerException.
	 */
	private DbHelper ourHelper;
	private final Context ourContext;
	private SQLiteDatabase ourDatabase;

	// - - - - - - - -
	// Class DbHelper: extends SQLiteOpenHelper
	// - - - - - - -
	private static class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * SQLiteOpenHelper calls this only when the database file is first created. All seven
		 * columns are NOT NULL, so every insert must supply each one, which is why
		 * populate_notepad fills lock and alarm itself.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Notepad table
			String sqlNotepad = "CREATE TABLE IF NOT EXISTS " + NP_NOTEPAD + " (" + KEY_ROWID_NP + " INTEGER PRIMARY KEY AUTOINCREMENT, " // Primary
					+ KEY_NAME_NP + " VARCHAR(8000) NOT NULL, " // Note title
					+ KEY_NOTE_NP + " VARCHAR(8000) NOT NULL, " // Note body
					+ KEY_CREAT_DATE_NP + " CHAR(20) NOT NULL, " // Created date
					+ KEY_MODI_DATE_NP + " CHAR(20) NOT NULL, " // Modified date
					+ KEY_LOCK_NP + " CHAR(1) NOT NULL, " // Lock
					+ KEY_ALARM_DATE_NP + " CHAR(20) NOT NULL" + ");"; // Alarm
			db.execSQL(sqlNotepad);

		}

		/**
		 * Drops the table named notepadTable and then reruns onCreate. Because of IF NOT EXISTS,
		 * an existing NP_Notepad table keeps its rows.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			String dropNotepad = "DROP TABLE IF EXISTS notepadTable";
			db.execSQL(dropNotepad);

			onCreate(db);
		}

	}

	// - - - - - - - -
	// HotOrNot constructor
	// - - - - - - - -
	public HotOrNot(Context c) {
		// Only stores the context; no database is touched until open().
		ourContext = c;
	}

	/**
	 * The first getWritableDatabase() call on a device creates the file, which triggers onCreate.
	 * Returning this lets a caller write new HotOrNot(ctx).open().
	 */
	public HotOrNot open() throws SQLException {
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		ourHelper.close();
	}

	// ========================================================================================================
	// CREATEENTRY_NOTEPAD
	// ========================================================================================================

	public long populate_notepad(String name, String note, String createddate, String modifieddate) {
		// New notes always start with lock "0" and an empty alarm string, satisfying the NOT NULL
		// columns. insert returns the new row id, or -1 if the insert fails.
		ContentValues cv = new ContentValues();
		cv.put(KEY_NAME_NP, name);// Egy string
		cv.put(KEY_NOTE_NP, note);// Egy string
		cv.put(KEY_CREAT_DATE_NP, createddate);// Egy string
		cv.put(KEY_MODI_DATE_NP, modifieddate);// Egy string
		cv.put(KEY_LOCK_NP, "0");// Egy string
		cv.put(KEY_ALARM_DATE_NP, "");// Egy string

		return ourDatabase.insert(NP_NOTEPAD, null, cv);

	}

	// ========================================================================================================
	// GETITEMS_NOTEPADROWID
	// ========================================================================================================
	// Get a specific entry
	public Cursor getAllTitles_notepadRowid(long lRow) {

		// lRow is a long, so the WHERE clause is always a numeric literal, e.g. 5 gives "_id=5".
		// The cursor has zero or one row, and the caller must close it.
		return ourDatabase.rawQuery("SELECT * FROM NP_NOTEPAD WHERE _id=" + lRow, null);

	}

	// ========================================================================================================
	// GETALLITEMS_NOTEPAD
	// ========================================================================================================
	// Get all entries
	public Cursor getAllTitles_notepad() {
		// The column order fixes the cursor indexes: 0 id, 1 title, 2 note, 3 created, 4 modified,
		// 5 lock, 6 alarm. MyAlarmService reads indexes 0, 1, 2 and 6, so reordering this array
		// changes what it receives.
		String[] columns = new String[] { KEY_ROWID_NP, KEY_NAME_NP, KEY_NOTE_NP, KEY_CREAT_DATE_NP, KEY_MODI_DATE_NP, KEY_LOCK_NP, KEY_ALARM_DATE_NP };
		return ourDatabase.query(NP_NOTEPAD, columns, null, null, null, null, null);
	}

	// ========================================================================================================
	// GETALLITEMS_NOTEPAD_ACCORDING TO ABC
	// ========================================================================================================
	public Cursor getAllTitles_notepad_accto_alphabet(String sorrend) {
		// sorrend is appended verbatim as the sort direction, e.g. "DESC" yields "ORDER BY name
		// COLLATE NOCASE DESC". An empty string falls back to SQLite's ascending default, and
		// NOCASE makes "apple" and "Apple" sort together.
		return ourDatabase.rawQuery("SELECT * FROM NP_NOTEPAD ORDER BY " + KEY_NAME_NP + " COLLATE NOCASE " + sorrend, null);
	}
	
	// ========================================================================================================
	// GETALLITEMS_NOTEPAD_ACCORDING TO CREATION DATE
	// ========================================================================================================
	public Cursor getAllTitles_notepad_accto_creationdate(String sorrend) {
		// Dates are CHAR(20) text, so this sorts by string comparison. The order is chronological
		// only when the stored format's text order matches time order.
		return ourDatabase.rawQuery("SELECT * FROM NP_NOTEPAD ORDER BY " + KEY_CREAT_DATE_NP + " " + sorrend, null);
	}

	// ========================================================================================================
	// GETALLITEMS_NOTEPAD_ACCORDING TO MODIFY DATE
	// ========================================================================================================
	public Cursor getAllTitles_notepad_accto_modificationdate(String sorrend) {
		return ourDatabase.rawQuery("SELECT * FROM NP_NOTEPAD ORDER BY " + KEY_MODI_DATE_NP + " " + sorrend, null);
	}

	// ========================================================================================================
	// DELETE ENTRY FROM NOTEPAD
	// ========================================================================================================
	public void deleteNotepad(long lRow) {
		// Deleting an id that does not exist changes nothing and raises no error.
		ourDatabase.delete(NP_NOTEPAD, KEY_ROWID_NP + "=" + lRow, null);

	}

	// ========================================================================================================
	// GETALLITEMS_NOTEPAD_ACCORDING TO CREATION DATE AND ONLY ONE LINE = LAST
	// ========================================================================================================
	public Cursor getAllTitles_notepad_accto_creationdate_last() {
		// Returns the single note with the greatest created text, or an empty cursor when the
		// table is empty.
		return ourDatabase.rawQuery("SELECT * FROM NP_NOTEPAD ORDER BY " + KEY_CREAT_DATE_NP + " DESC LIMIT 1", null);
	}

	// ========================================================================================================
	// UPDATEENTRY_NOTEPAD
	// ========================================================================================================
	public void updateNotepad(long lRow, String notepadnote, String modifieddate) {
		ContentValues cvUpdate = new ContentValues();
		cvUpdate.put(KEY_NOTE_NP, notepadnote);// Egy string
		cvUpdate.put(KEY_MODI_DATE_NP, modifieddate);// Egy string

		// Changes only the body and the modified date; title, created date, lock and alarm keep
		// their values.
		ourDatabase.update(NP_NOTEPAD, cvUpdate, KEY_ROWID_NP + "=" + lRow, null);

	}

	// ========================================================================================================
	// UPDATENOTEPADTITLE
	// ========================================================================================================
	public void updateNotepadTitle(long lRow, String notetitle, String modifieddate) {
		ContentValues cvUpdate = new ContentValues();
		cvUpdate.put(KEY_NAME_NP, notetitle);// Egy string
		cvUpdate.put(KEY_MODI_DATE_NP, modifieddate);// Egy string

		// Same pattern as updateNotepad, but for the title; the body is left unchanged.
		ourDatabase.update(NP_NOTEPAD, cvUpdate, KEY_ROWID_NP + "=" + lRow, null);

	}
	
	// ========================================================================================================
	// UPDATENOTEPADLOCK
	// ========================================================================================================
	public void updateNotepadLock(long lRow, String lock) {
		ContentValues cvUpdate = new ContentValues();
		cvUpdate.put(KEY_LOCK_NP, lock); // Egy string
		// The lock value is free text; notes inserted here start at "0".
		ourDatabase.update(NP_NOTEPAD, cvUpdate, KEY_ROWID_NP + "=" + lRow, null);
	}
	
	// ========================================================================================================
	// UPDATENOTEPADALARM = Stores the alarm value of the given row.
	// ========================================================================================================
	public void updateNotepadAlarm(long lRow, long alarm) {
		ContentValues cvUpdate = new ContentValues();
		// The alarm arrives as a long, but the CHAR(20) column has text affinity, so SQLite stores
		// it as text; for example, 90000 becomes "90000". getString(6) then returns that text.
		cvUpdate.put(KEY_ALARM_DATE_NP, alarm);
		ourDatabase.update(NP_NOTEPAD, cvUpdate, KEY_ROWID_NP + "=" + lRow, null);
	}

	// ========================================================================================================
	// DELETE_ALL_ENTRY_FROM NOTEPAD
	// ========================================================================================================
	public void deleteAllEntries() {
		// Removes every row but keeps the table. With AUTOINCREMENT, later notes still receive ids
		// above the highest id ever used.
		ourDatabase.execSQL("DELETE FROM " + NP_NOTEPAD + ";");
	}

	// ========================================================================================================
	// CREATE_PASSWORDTABLE
	//========================================================================================================
	// Create table
	public void create_passwordtable() {
			// IF NOT EXISTS makes repeated calls harmless. SQLite does not enforce the VARCHAR(15)
			// length.
			String sqlPassword = "CREATE TABLE IF NOT EXISTS " + PASSWORD_TABLE + " ("
					+ KEY_ROWID_PASS + " INTEGER PRIMARY KEY AUTOINCREMENT, " // Primary
					+ KEY_NAME_PASS + " VARCHAR(15) NOT NULL" +");"; // Password
			ourDatabase.execSQL(sqlPassword);
	}
	
	// ===========================================================================================================
	// ADDPASSWORDTABLE
	// ===========================================================================================================
	public long addPassword(String password) {
		
		ContentValues cv = new ContentValues();
		cv.put(KEY_NAME_PASS, password);
		
		// Each call inserts a further row with no uniqueness check, so repeated calls leave
		// several passwords that getPassword returns together.
		return ourDatabase.insert(PASSWORD_TABLE, null, cv);
	}
	
	// ===========================================================================================================
	// GETPASSWORDTABLE
	// ===========================================================================================================
	public Cursor getPassword() {
		String[] columns = new String[] { KEY_ROWID_PASS, KEY_NAME_PASS };
		// Cursor index 0 is the id and index 1 is the password. Reading fails with an
		// SQLiteException if the table has not been created.
		return ourDatabase.query(PASSWORD_TABLE, columns, null, null, null, null, null);
	}
	
	// ===========================================================================================================
	// UPDATEPASSWORDTABLE
	// ===========================================================================================================
	// Sets the new password on the given row.
	public void updatePassword(long lRow, String oldpassword, String newpassword) {
		ContentValues cvUpdate = new ContentValues();
		cvUpdate.put(KEY_NAME_PASS, newpassword);// Egy string
		// Only the row whose id equals lRow is changed; if no row matches, nothing happens.
		ourDatabase.update(PASSWORD_TABLE, cvUpdate, KEY_ROWID_PASS + "=" + lRow, null);
	}
	
	// ===========================================================================================================
	// DELETEALLPASSWORDS = Deletes all rows of the password table.
	// ===========================================================================================================
	public long deletePassword() {
		// A null where clause deletes every row and returns how many were removed; the table
		// itself remains.
		return ourDatabase.delete(PASSWORD_TABLE, null, null);
	}
	
	// ===========================================================================================================
	// DROPPASSWORDTABLE
	// ===========================================================================================================
	public void dropPassword() {
		// After dropping, create_passwordtable() must run again before any other password method
		// can use the table.
		ourDatabase.execSQL("DROP TABLE IF EXISTS " + PASSWORD_TABLE + ";");
	}

}
