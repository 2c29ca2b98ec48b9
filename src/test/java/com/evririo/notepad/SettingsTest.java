/*
 * Robolectric tests of the Settings activity. Each test builds it, clicks its rows and dialogs,
 * and checks the preferences, the files exported to the B2Notepad folder, the database copy used
 * by backup and restore, the password table and the intents started. Preferences are read back
 * through Fixtures.pref, which turns any stored type into text: booleans and ints compare as
 * strings, and an absent key reads as "null".
 */
package com.evririo.notepad;

import static com.evririo.notepad.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	static Settings settings() {
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	static String read(String path) throws Exception {
		// Reads a whole file as UTF-8 text so whole files can be compared exactly.
		return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
	}

	@Test
	public void checkBoxesShowAndStoreTheirSettings() {
		// The three arrays are parallel: box i stores key i. shown holds each box's expected state
		// once 24hour is stored true and charcount false: confdel and notesitalic unchecked,
		// horizontallines checked. Each click flips the box and stores the opposite value as text.
		int[] boxes = {R.id.ch24Hour, R.id.chConfirmDelete, R.id.chNotesItalic, R.id.chCharCount, R.id.chHorizontalLines};
		String[] keys = {"24hour", "confdel", "notesitalic", "charcount", "horizontallines"};
		pref("24hour", "true");
		pref("charcount", "false");
		Settings s = settings();
		boolean[] shown = {true, false, false, false, true};
		for (int i = 0; i < boxes.length; i++) {
			CheckBox box = s.findViewById(boxes[i]);
			assertEquals(keys[i], shown[i], box.isChecked());
			box.performClick();
			assertEquals(keys[i], String.valueOf(!shown[i]), pref(keys[i]));
		}
	}

	@Test
	public void choiceDialogsMarkTheStoredChoiceAndStoreThePickedOne() {
		int[] rows = {R.id.llThemes, R.id.llNotepadDateType, R.id.llNotepadFontSize, R.id.llNotepadTTSLang, R.id.llNotepadFontSize3, R.id.llSort};
		// The arrays run in parallel. marked is the item each dialog checks before any choice is
		// stored, pick is the item clicked, and stored is the text written for it. For example,
		// the size row marks item 2, and picking 5 stores "Extra Large". Reopening must then check
		// the picked item.
		String[] keys = {"themes", "notepaddateformat", "notepadfontsize", "ttslang", "notepadfontsize2", "notepadsort"};
		int[] marked = {0, 4, 2, 6, 1, 0};
		int[] pick = {2, 0, 5, 2, 3, 1};
		String[] stored = {"Blue", "yyyy-MM-dd HH:mm", "Extra Large", "GER", "Large", "Created time"};
		Settings s = settings();
		for (int i = 0; i < rows.length; i++) {
			AlertDialog dialog = open(s, rows[i]);
			assertEquals(keys[i], marked[i], dialog.getListView().getCheckedItemPosition());
			shadowOf(dialog).clickOnItem(pick[i]);
			idle();
			assertEquals(stored[i], pref(keys[i]));
			assertEquals(keys[i], pick[i], open(s, rows[i]).getListView().getCheckedItemPosition());
		}

		// The font row opens a plain Dialog of option views. option7 stores its font name and
		// closes the dialog.
		s.findViewById(R.id.llFontType).performClick();
		Dialog fonts = ShadowDialog.getLatestDialog();
		fonts.findViewById(R.id.option7).performClick();
		assertEquals("MetaphorItalic", pref("fonttype"));
		assertFalse(fonts.isShowing());
	}

	@Test
	public void colourPickersStoreTheColourOnOkOnly() {
		Settings s = settings();
		int[] rows = {R.id.llColor1, R.id.llColor3};
		String[] keys = {"textcolor1", "textcolor2"};
		for (int i = 0; i < rows.length; i++) {
			// Touching (1, 0), the top of the square at its right edge, is expected to give opaque
			// red. Cancel must leave the key absent, which reads as "null".
			colour(s, rows[i], 1, 0, DialogInterface.BUTTON_NEGATIVE);
			assertEquals("null", pref(keys[i]));
			colour(s, rows[i], 1, 0, DialogInterface.BUTTON_POSITIVE);
			// The colour is stored as a signed int, so 0xFFFF0000 reads as "-65536".
			assertEquals(String.valueOf(0xFFFF0000), pref(keys[i]));
		}
	}

	@Test
	public void exportsWriteACsvAndOneTextFilePerNote() throws Exception {
		note("Shop", "2 \"big\" milk", NotepadTest.at(2026, 3, 9, 14, 5), NotepadTest.at(2026, 3, 10, 8, 0));
		note("Todo", "call", NotepadTest.at(2026, 3, 11, 9, 30), NotepadTest.at(2026, 3, 11, 9, 30));
		pref("notepaddateformat", "yyyy-MM-dd HH:mm");
		File csv = new File("/sdcard/B2Notepad/b2notes.csv");
		File shop = new File("/sdcard/B2Notepad/Shop.txt");
		File todo = new File("/sdcard/B2Notepad/Todo.txt");
		try {
			Settings s = settings();
			// llExport3 writes b2notes.csv: a header, then per note its id unquoted and its title,
			// text and both times in quotes, with inner quotes doubled. Times use the stored
			// pattern in 12-hour form because 24hour is unset, so 14:05 becomes 02:05 PM.
			s.findViewById(R.id.llExport3).performClick();
			assertEquals("ID, Title, Name, Created, Modified\n"
					+ "1,\"Shop\",\"2 \"\"big\"\" milk\",\"2026-03-09 02:05 PM\",\"2026-03-10 08:00 AM\"\n"
					+ "2,\"Todo\",\"call\",\"2026-03-11 09:30 AM\",\"2026-03-11 09:30 AM\"\n", read(csv.getPath()));

			// llExport asks first, then writes one .txt file per note, named by title and holding
			// the raw text.
			press(open(s, R.id.llExport), DialogInterface.BUTTON_POSITIVE);
			assertEquals("2 \"big\" milk", read(shop.getPath()));
			assertEquals("call", read(todo.getPath()));
		} finally {
			csv.delete();
			shop.delete();
			todo.delete();
		}

		File folder = new File("/sdcard/B2Notepad");
		folder.delete();
		// The emptied folder is replaced by a symbolic link to a path that does not exist. The CSV
		// export is then expected to show no toast, and the finally block puts back a real folder
		// for later tests.
		Files.createSymbolicLink(folder.toPath(), Paths.get("/sdcard/B2Notepad-missing"));
		try {
			int toasts = ShadowToast.shownToastCount();
			settings().findViewById(R.id.llExport3).performClick();
			assertEquals(toasts, ShadowToast.shownToastCount());
		} finally {
			folder.delete();
			folder.mkdirs();
		}
	}

	@Test
	public void backupAndRestoreCopyTheDatabaseThroughTheSdCard() throws Exception {
		File device = new File("/data/data/com.evririo.notepad");
		File backup = new File("/sdcard/B2Notepad/notepad.db");
		note("kept", "", 1, 1);
		long lost = note("lost", "", 2, 2);
		device.getParentFile().mkdirs();
		Files.deleteIfExists(device.toPath());
		// Backup and restore are expected to reach the database through a path under /data/data.
		// Linking that path to the directory above Robolectric's database folder makes the copy
		// read and write the real NotepadDB file.
		Files.createSymbolicLink(device.toPath(), app().getDatabasePath("NotepadDB").getParentFile().getParentFile().toPath());
		try {
			backup.delete();
			Settings s = settings();
			// With no backup file present, restore reports that the file was not found.
			press(open(s, R.id.llRestore), DialogInterface.BUTTON_POSITIVE);
			assertEquals("Restore unsuccessful! File not found! Directory/file does not exist?", ShadowToast.getTextOfLatestToast());

			// Backup writes a non-empty notepad.db. A note deleted after that is back once restore
			// runs, so restore replaces the live database with the copy.
			press(open(s, R.id.llBackup), DialogInterface.BUTTON_POSITIVE);
			assertEquals("Backup done successfully!", ShadowToast.getTextOfLatestToast());
			assertTrue(backup.length() > 0);
			HotOrNot db = new HotOrNot(app()).open();
			db.deleteNotepad(lost);
			db.close();
			assertEquals(1, notes().size());

			press(open(s, R.id.llRestore), DialogInterface.BUTTON_POSITIVE);
			assertEquals("Restore done successfully!", ShadowToast.getTextOfLatestToast());
			assertEquals(2, notes().size());
			assertEquals("lost", notes().get(1)[1]);
		} finally {
			Files.deleteIfExists(device.toPath());
			backup.delete();
		}
	}

	static Dialog passwordDialog(Settings s) {
		// The password row opens a plain Dialog, taken here as the latest one.
		s.findViewById(R.id.llPassword).performClick();
		return ShadowDialog.getLatestDialog();
	}

	static EditText type(Dialog d, int field, String text) {
		EditText f = d.findViewById(field);
		// Clearing before appending leaves exactly text in the field even when a dialog is reused
		// across saves.
		f.setText("");
		f.getText().append(text);
		return f;
	}

	static String storedPassword() {
		HotOrNot db = new HotOrNot(app()).open();
		android.database.Cursor c = db.getPassword();
		// Column 1 of the last password row, or null when the table is empty.
		String pass = c.moveToLast() ? c.getString(1) : null;
		db.close();
		return pass;
	}

	@Test
	public void passwordIsSetChangedAndTurnedOff() {
		HotOrNot db = new HotOrNot(app()).open();
		db.create_passwordtable();
		db.close();
		Settings s = settings();
		Dialog d = passwordDialog(s);
		// Saving checks first that a new password is typed, then that the confirmation matches,
		// and sets each error on its own field. The first save needs no current password and sets
		// showpassword true.
		d.findViewById(R.id.btn_savePass).performClick();
		assertEquals("Type a password!", ((EditText) d.findViewById(R.id.EditText_PasswordNew)).getError().toString());
		type(d, R.id.EditText_PasswordNew, "one");
		EditText confirm = type(d, R.id.EditText_PasswordConfirm, "two");
		d.findViewById(R.id.btn_savePass).performClick();
		assertEquals("Passwords don't match!", confirm.getError().toString());
		type(d, R.id.EditText_PasswordConfirm, "one");
		d.findViewById(R.id.btn_savePass).performClick();
		assertEquals("one", storedPassword());
		assertEquals("true", pref("showpassword"));

		d = passwordDialog(s);
		// A change needs the current password, else Wrong password! appears on that field. With
		// "one" typed, "two" is stored.
		EditText current = type(d, R.id.EditText_PasswordCur, "bad");
		type(d, R.id.EditText_PasswordNew, "two");
		type(d, R.id.EditText_PasswordConfirm, "two");
		d.findViewById(R.id.btn_savePass).performClick();
		assertEquals("Wrong password!", current.getError().toString());
		type(d, R.id.EditText_PasswordCur, "one");
		d.findViewById(R.id.btn_savePass).performClick();
		assertEquals("two", storedPassword());

		long locked = note("secret", "", 1, 1);
		db = new HotOrNot(app()).open();
		db.updateNotepadLock(locked, "1");
		db.close();
		d = passwordDialog(s);
		((CheckBox) d.findViewById(R.id.cb_password2)).performClick();
		type(d, R.id.EditText_PasswordCur, "two");
		d.findViewById(R.id.btn_savePass).performClick();
		assertEquals(null, storedPassword());
		assertEquals("false", pref("showpassword"));
		assertEquals("0", notes().get(0)[5]);
	}

	@Test
	public void aboutRowsShowTheirTextsMoreAppsOpensTheStoreAndBackReturns() {
		Settings s = settings();
		// Each about row shows its text as the message of an AlertDialog.
		assertEquals("1.0 App published", shadowOf(open(s, R.id.llRecentChanges)).getMessage().toString());
		assertTrue(shadowOf(open(s, R.id.llTermsofuse)).getMessage().toString().startsWith("This software is Copyright"));
		assertTrue(shadowOf(open(s, R.id.llFAQ)).getMessage().toString().startsWith("1. When I export"));

		// Each row of the more-apps dialog opens a store page with ACTION_VIEW, named by the
		// suffix at the same index in apps.
		s.findViewById(R.id.llMore).performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		int[] rows = {R.id.more1, R.id.more2, R.id.more3};
		String[] apps = {"callstats", "lovecalculator", "eyetest"};
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			Intent store = started(s);
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("https://play.google.com/store/apps/details?id=com.example." + apps[i], store.getDataString());
		}

		// Back returns to the screen named in GlobalVars: "Notepad" gives the list and
		// "NotepadText" the editor.
		GlobalVars.setHonnan("Notepad");
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Notepad.class.getName(), started(s).getComponent().getClassName());
		GlobalVars.setHonnan("NotepadText");
		s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(NotepadText.class.getName(), started(s).getComponent().getClassName());
	}
}
