package com.evririo.notepad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: stored notes and settings, the list as the launcher starts it, dialogs and the main looper. */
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
		c.close();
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

	/** Clicks a row that opens an AlertDialog and returns the dialog. */
	static AlertDialog open(Activity activity, int row) {
		activity.findViewById(row).performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** Presses a button of the latest AlertDialog. */
	static void answer(int button) {
		press(ShadowAlertDialog.getLatestAlertDialog(), button);
	}

	/** Opens a row's colour picker, touches its colour square at (x, y), as a fraction of its size, and presses a button. */
	static void colour(Activity activity, int row, float x, float y, int button) {
		AlertDialog picker = open(activity, row);
		View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
		long now = SystemClock.uptimeMillis();
		square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * square.getMeasuredWidth(), y * square.getMeasuredHeight(), 0));
		press(picker, button);
	}
}
