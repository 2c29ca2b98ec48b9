package com.evririo.notepad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: stored notes and settings, the list as the launcher starts it, and the main looper. */
final class Fixtures {
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static long note(String title, String text, long created, long modified) {
		HotOrNot db = new HotOrNot(app()).open();
		long id = db.populate_notepad(title, text, String.valueOf(created), String.valueOf(modified));
		db.close();
		return id;
	}

	/** Each stored note as {id, title, text, created, modified, lock, alarm}. */
	static List<String[]> notes() {
		List<String[]> rows = new ArrayList<String[]>();
		HotOrNot db = new HotOrNot(app()).open();
		Cursor c = db.getAllTitles_notepad();
		while (c.moveToNext()) {
			String[] row = new String[7];
			for (int i = 0; i < 7; i++) row[i] = c.getString(i);
			rows.add(row);
		}
		db.close();
		return rows;
	}

	static void pref(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString(key, value).commit();
	}

	static String pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(app()).getAll().get(key) + "";
	}

	static Notepad startList() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), Notepad.class);
		return Robolectric.buildActivity(Notepad.class, launch).setup().get();
	}

	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
