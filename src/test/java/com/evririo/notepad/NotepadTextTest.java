/*
 * Robolectric tests of the note editor, NotepadText. Each test puts a title and row id into
 * GlobalVars, as the list does before opening the editor, builds the activity, and drives its text
 * field, back key and options menu items Menu1 to Menu10. Checks cover how preferences style the
 * field, when a note is stored, changed, deleted, shared, spoken, locked or counted, and which
 * intents the editor starts. The row id "ujid" opens a note that has no stored row.
 */
package com.evririo.notepad;

import static com.evririo.notepad.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NotepadTextTest {
	@Before
	public void noStashedText() {
		// GlobalVars is used through static calls, so its values can outlive one test. Clearing
		// the stashed text, as set by settingsKeepsTheTypedTextForTheEditor, keeps it from filling
		// the next editor.
		GlobalVars.setMoment(null);
	}

	static NotepadText editor(String title, String rowId) {
		// The editor reads its note from GlobalVars as it is created, so both values must be set
		// before buildActivity.
		GlobalVars.setNoteTitle(title);
		GlobalVars.setNotepadRowID(rowId);
		return Robolectric.buildActivity(NotepadText.class).setup().get();
	}

	static NotepadText editor(long id) {
		// Takes the title from the first stored row, so it suits tests that store one note before
		// opening it.
		return editor(notes().get(0)[1], String.valueOf(id));
	}

	static EditText field(NotepadText e) {
		return e.findViewById(R.id.note);
	}

	static void back(NotepadText e) {
		// Only the key-down event is dispatched; the tests expect the editor to save and leave on
		// it.
		e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static void menu(NotepadText e, int id) {
		shadowOf(e).clickMenuItem(id);
		idle();
	}

	/** The options menu that the window shows (the action bar's), as Android last built it. */
	static Menu shownMenu(NotepadText e) throws Exception {
		idle();
		// getPanelState is a private method of the window, so it is reached by reflection. The
		// menu field of the returned state holds the Menu the window built, read after idle() has
		// let pending menu work run.
		java.lang.reflect.Method panel = e.getWindow().getClass().getDeclaredMethod("getPanelState", int.class, boolean.class);
		panel.setAccessible(true);
		Object state = panel.invoke(e.getWindow(), android.view.Window.FEATURE_OPTIONS_PANEL, false);
		java.lang.reflect.Field menu = state.getClass().getDeclaredField("menu");
		menu.setAccessible(true);
		return (Menu) menu.get(state);
	}

	static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void opensTheNoteStyledBySettings() {
		long id = note("Shopping", "milk", 1, 1);
		pref("notepadfontsize", "Big");
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("textcolor2", 0xFF112233).commit();
		pref("fonttype", "Serif");
		NotepadText e = editor(id);
		EditText f = field(e);
		assertEquals("milk", f.getText().toString());
		// The cursor is expected at the end of the text, 4 for "milk". With charcount unset, the
		// window title gets the character count in brackets.
		assertEquals(4, f.getSelectionStart());
		assertEquals("Shopping[4]", e.getTitle().toString());
		assertTrue(f instanceof NotepadText.LinedEditText);
		assertEquals(15 * e.getResources().getDisplayMetrics().density, f.getTextSize(), 1);
		assertEquals(0xFF112233, f.getCurrentTextColor());
		assertEquals(Typeface.SERIF, f.getTypeface());

		// Turning off charcount and horizontallines gives a plain title and a plain EditText. The
		// named font must give a typeface other than the sans and serif ones.
		pref("charcount", "false");
		pref("horizontallines", "false");
		pref("fonttype", "SFCartoonistHand");
		e = editor(id);
		assertEquals("Shopping", e.getTitle().toString());
		assertFalse(field(e) instanceof NotepadText.LinedEditText);
		assertNotNull(field(e).getTypeface());
		assertFalse(Typeface.SANS_SERIF.equals(field(e).getTypeface()) || Typeface.SERIF.equals(field(e).getTypeface()));

		// notesitalic makes the style italic on both the named font and the sans one.
		pref("notesitalic", "true");
		assertEquals(Typeface.ITALIC, field(editor(id)).getTypeface().getStyle());
		pref("fonttype", "Sans");
		assertEquals(Typeface.ITALIC, field(editor(id)).getTypeface().getStyle());
	}

	@Test
	public void aNewNoteIsTitledByItsTextAndStoredOnBack() {
		NotepadText e = editor("New note", "ujid");
		// For a new note the title follows the text: its first line, at most 25 characters. The
		// bracketed count covers the whole text, newline included, so "Milk\nEggs" shows [9].
		field(e).getText().append("Milk\nEggs");
		assertEquals("Milk\nEggs[9]", e.getTitle().toString());
		// Back stores the row with equal created and modified stamps and starts the list.
		back(e);
		assertEquals(Notepad.class.getName(), started(e).getComponent().getClassName());
		String[] stored = notes().get(0);
		assertEquals("Milk", stored[1]);
		assertEquals("Milk\nEggs", stored[2]);
		assertEquals(stored[3], stored[4]);

		e = editor("New note", "ujid");
		// 30 characters on one line give a title of the first 25 while the count stays at 30.
		field(e).getText().append("abcdefghijklmnopqrstuvwxyz1234");
		assertEquals("abcdefghijklmnopqrstuvwxy[30]", e.getTitle().toString());
		back(e);
		assertEquals("abcdefghijklmnopqrstuvwxy", notes().get(1)[1]);

		e = editor("New note", "ujid");
		field(e).getText().append("first line\nand a long second line");
		back(e);
		assertEquals("first line", notes().get(2)[1]);
	}

	@Test
	public void backUpdatesAChangedNoteOnly() {
		long id = note("t", "same", 1, 1);
		// Back on unchanged text keeps the modified stamp at 1. Only a change rewrites the text
		// and a newer stamp.
		back(editor(id));
		assertEquals("1", notes().get(0)[4]);
		NotepadText e = editor(id);
		field(e).getText().append(" more");
		back(e);
		assertEquals("same more", notes().get(0)[2]);
		assertTrue(Long.parseLong(notes().get(0)[4]) > 1);
	}

	@Test
	public void menuBackClearDeleteAndShare() {
		long id = note("Recipe", "flour", 1, 1);
		NotepadText e = editor(id);
		// Menu1 returns to the list with FLAG_ACTIVITY_CLEAR_TOP set.
		menu(e, R.id.Menu1);
		Intent list = started(e);
		assertEquals(Notepad.class.getName(), list.getComponent().getClassName());
		assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		field(e).getText().append(" unsaved");
		// Share sends the stored text, "flour", not the unsaved text now in the field.
		menu(e, R.id.Menu6);
		Intent send = started(e).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Note: Recipe", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("flour", send.getStringExtra(Intent.EXTRA_TEXT));

		// Menu2 empties the field only; the stored row stays until Menu3.
		menu(e, R.id.Menu2);
		assertEquals("", field(e).getText().toString());

		// With confdel on, Menu3 waits for the positive button, then deletes the row and returns
		// to the list.
		pref("confdel", "true");
		menu(e, R.id.Menu3);
		assertEquals(1, notes().size());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(notes().isEmpty());
		assertEquals(Notepad.class.getName(), started(e).getComponent().getClassName());

		// Deleting a never-stored draft, with or without the confirm dialog, returns to the list
		// and leaves the other stored row alone.
		note("kept", "y", 1, 1);
		e = editor("New note", "ujid");
		field(e).getText().append("draft");
		menu(e, R.id.Menu3);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Notepad.class.getName(), started(e).getComponent().getClassName());
		pref("confdel", "false");
		e = editor("New note", "ujid");
		field(e).getText().append("draft");
		menu(e, R.id.Menu3);
		assertEquals(Notepad.class.getName(), started(e).getComponent().getClassName());
		assertEquals(1, notes().size());
		assertEquals("kept", notes().get(0)[1]);
	}

	@Test
	public void editTitleStoresASavedNoteAndOnlyRetitlesANewOne() {
		long id = note("old", "x", 1, 1);
		NotepadText e = editor(id);
		// Menu4 renames a stored note both in the database and in the window title.
		menu(e, R.id.Menu4);
		EditText title = ShadowDialog.getLatestDialog().findViewById(R.id.et_item_name);
		title.setText("new");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_pr).performClick();
		assertEquals("new", notes().get(0)[1]);
		assertEquals("new", e.getTitle().toString());

		// For a new note only the window title changes and no row is added, so the count stays at
		// the one old note.
		e = editor("New note", "ujid");
		menu(e, R.id.Menu4);
		title = ShadowDialog.getLatestDialog().findViewById(R.id.et_item_name);
		title.setText("draft");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_pr).performClick();
		assertEquals("draft", e.getTitle().toString());
		assertEquals(1, notes().size());
	}

	@Test
	public void settingsKeepsTheTypedTextForTheEditor() {
		long id = note("t", "stored", 1, 1);
		NotepadText e = editor(id);
		field(e).setText("typed");
		// Menu5 opens settings with "NotepadText" recorded for its back key, and stashes the typed
		// text.
		menu(e, R.id.Menu5);
		assertEquals(Settings.class.getName(), started(e).getComponent().getClassName());
		assertEquals("NotepadText", GlobalVars.getHonnan());
		// A new editor, built without resetting GlobalVars, shows the stashed "typed" rather than
		// the stored text and then empties the stash to "".
		assertEquals("typed", field(Robolectric.buildActivity(NotepadText.class).setup().get()).getText().toString());
		assertEquals("", GlobalVars.getMoment());
	}

	@Test
	public void wordCountCountsTheWordsOfTheTrimmedText() {
		NotepadText e = editor("New note", "ujid");
		// Words are counted on the trimmed text, so " a b" counts 2 and an all-space text counts
		// 0, reported in the singular.
		field(e).getText().append(" a b");
		menu(e, R.id.Menu7);
		assertEquals("2 words.", alertMessage());
		field(e).setText("   ");
		menu(e, R.id.Menu7);
		assertEquals("0 word.", alertMessage());
	}

	@Test
	public void speakHandsTheTextToTheEngineInTheStoredLanguage() {
		// The TTS shadow reports only the languages added here as available.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		NotepadText e = editor("New note", "ujid");
		field(e).getText().append("hello");
		// onInit is called by hand with SUCCESS because the shadow engine does not call it. Menu8
		// then speaks the field text.
		e.onInit(TextToSpeech.SUCCESS);
		menu(e, R.id.Menu8);
		assertEquals("hello", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

		// With ttslang set to GER, which was never made available, speaking shows a toast instead.
		pref("ttslang", "GER");
		e = editor("New note", "ujid");
		e.onInit(TextToSpeech.SUCCESS);
		menu(e, R.id.Menu8);
		assertEquals("German language is not available.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lockNeedsAPasswordAndSwapsTheMenuWithUnlock() throws Exception {
		long id = note("t", "x", 1, 1);
		HotOrNot db = new HotOrNot(app()).open();
		db.create_passwordtable();
		NotepadText e = editor(id);
		// Lock is column 5. With a password table but no password, Menu9 asks first; its positive
		// button opens settings and leaves the note unlocked.
		menu(e, R.id.Menu9);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.class.getName(), started(e).getComponent().getClassName());
		assertEquals("0", notes().get(0)[5]);

		db.addPassword("pw");
		db.close();
		e = editor(id);
		Menu shown = shownMenu(e);
		assertNotNull(shown.findItem(R.id.Menu9));
		// Once a password exists, Menu9 stores "1" and the shown menu swaps to Menu10, which
		// stores "0" and swaps back.
		menu(e, R.id.Menu9);
		assertEquals("1", notes().get(0)[5]);
		shown = shownMenu(e);
		assertNotNull(shown.findItem(R.id.Menu10));
		assertNull(shown.findItem(R.id.Menu9));
		menu(e, R.id.Menu10);
		assertEquals("0", notes().get(0)[5]);
		assertNotNull(shownMenu(e).findItem(R.id.Menu9));

		e = editor("New note", "ujid");
		field(e).getText().append("draft");
		// Locking a new draft stores no row, so the single row is still the earlier note, still
		// unlocked.
		menu(e, R.id.Menu9);
		assertEquals(1, notes().size());
		assertEquals("0", notes().get(0)[5]);
	}
}
