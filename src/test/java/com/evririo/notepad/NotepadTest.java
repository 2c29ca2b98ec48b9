/*
 * Robolectric tests of the note list activity. Each test stores notes and preferences through
 * Fixtures, starts the list the way the launcher does, then drives rows, long-press menu items,
 * option items and dialogs. It checks the stored rows, the GlobalVars values handed to the next
 * screen and the intents the activity started. Robolectric gives each test a fresh application, so
 * row positions follow only from the notes that test adds. Dialog callbacks run on the main
 * looper, which is why idle() follows most clicks.
 */
package com.evririo.notepad;

import static com.evririo.notepad.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotepadTest {
	/**
	 * Builds epoch milliseconds for a local wall-clock time with a 1-based month. Calendar counts
	 * months from 0, so month 3 becomes index 2.
	 */
	static long at(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes the seconds and milliseconds, so two calls with the same arguments return
		// equal values and can be compared exactly with stored stamps.
		c.clear();
		c.set(year, month - 1, day, hour, minute);
		return c.getTimeInMillis();
	}

	/**
	 * Renders row i through the adapter rather than the laid-out children, so it works without
	 * layout. It joins the title and modified-time text as "title | time" so one assertion covers
	 * both.
	 */
	static String row(Notepad list, int i) {
		ListView lv = list.findViewById(R.id.ListView01);
		View v = lv.getAdapter().getView(i, null, lv);
		return ((TextView) v.findViewById(R.id.name)).getText() + " | " + ((TextView) v.findViewById(R.id.cityState)).getText();
	}

	@Test
	public void listShowsNotesInStoredSortWithModifiedTime() {
		// Modified times fall from the first note to the last and created times rise, so each sort
		// setting puts a different note first.
		note("beta", "", at(2026, 1, 1, 9, 0), at(2026, 3, 1, 9, 0));
		note("Alpha", "", at(2026, 1, 2, 9, 0), at(2026, 2, 1, 9, 0));
		note("gamma", "", at(2026, 1, 3, 9, 0), at(2026, 1, 3, 9, 0));
		pref("notepaddateformat", "yyyy-MM-dd HH:mm");
		pref("24hour", "true");

		// With no notepadsort preference the rows are expected in falling modified order: beta,
		// then Alpha.
		Notepad list = startList();
		assertEquals(3, ((ListView) list.findViewById(R.id.ListView01)).getAdapter().getCount());
		assertEquals("beta | 2026-03-01 09:00", row(list, 0));
		assertEquals("Alpha | 2026-02-01 09:00", row(list, 1));

		// Each startList builds a new activity, which reads the sort preference as it starts.
		// Created-time sort puts gamma, the last created, first; alphabetical sort gives Alpha,
		// beta, gamma.
		pref("notepadsort", "Created time");
		assertEquals("gamma | 2026-01-03 09:00", row(startList(), 0));
		pref("notepadsort", "Alphabetically");
		list = startList();
		assertEquals("Alpha | 2026-02-01 09:00", row(list, 0));
		assertEquals("gamma | 2026-01-03 09:00", row(list, 2));
	}

	@Test
	public void dateFormatFollowsThe24HourSetting() {
		note("n", "", at(2026, 3, 9, 14, 5), at(2026, 3, 9, 14, 5));
		// With 24hour unset, the HH in the stored pattern is expected to print as a 12-hour clock
		// with AM/PM added, so 14:05 shows as 02:05 PM. With 24hour true the pattern is used as
		// stored.
		pref("notepaddateformat", "HH:mm, dd.MM.yyyy");
		assertEquals("n | 02:05 PM, 09.03.2026", row(startList(), 0));
		pref("24hour", "true");
		assertEquals("n | 14:05, 09.03.2026", row(startList(), 0));
		pref("notepaddateformat", "HH:mm, MMM dd");
		assertEquals("n | 14:05, Mar 09", row(startList(), 0));
	}

	@Test
	public void addStoresTheTypedTitleAndOpensTheEditorOnIt() {
		Notepad list = startList();
		// etext_newitem is the add field itself. Clicking bAddNote stores a note with equal
		// created and modified stamps and opens NotepadText with the new row's title and id in
		// GlobalVars.
		list.etext_newitem.append("Shopping");
		list.findViewById(R.id.bAddNote).performClick();

		assertEquals(1, notes().size());
		String[] stored = notes().get(0);
		assertEquals("Shopping", stored[1]);
		assertEquals(stored[3], stored[4]);
		assertEquals(NotepadText.class.getName(), started(list).getComponent().getClassName());
		assertEquals("Shopping", GlobalVars.getNoteTitle());
		assertEquals(stored[0], GlobalVars.getNotepadRowID());

		((EditText) list.findViewById(R.id.EditText_AddNote)).getText().append("Work");
		list.findViewById(R.id.bAddNote).performClick();
		assertEquals("Work", notes().get(1)[1]);
		assertEquals("Work", GlobalVars.getNoteTitle());
		((EditText) list.findViewById(R.id.EditText_AddNote)).getText().append("Home");
		shadowOf(list).clickMenuItem(R.id.Menu1);
		assertEquals("Home", notes().get(2)[1]);
		assertEquals("Home", GlobalVars.getNoteTitle());
	}

	@Test
	public void addWithNothingTypedOpensANewNoteAndStoresNothing() {
		Notepad list = startList();
		// With nothing typed, the add opens the editor on the title "New note" and the row id
		// "ujid", and stores no row.
		list.findViewById(R.id.bAddNote).performClick();

		Intent intent = started(list);
		assertEquals(NotepadText.class.getName(), intent.getComponent().getClassName());
		assertEquals("New note", GlobalVars.getNoteTitle());
		assertEquals("ujid", GlobalVars.getNotepadRowID());
		assertTrue(notes().isEmpty());
	}

	/**
	 * Context menu labels in the order the long-press dialog lists them. longPress clicks an item
	 * by its index in this array, so the array must follow the menu's order.
	 */
	static final String[] MENU = {"Edit", "Edit title", "Delete", "Duplicate note", "Set reminder", "Share", "Export to SD card"};

	/** Long-presses a row and picks an item of its context menu, as a person does. */
	static void longPress(Notepad list, int position, String item) {
		ListView lv = list.findViewById(R.id.ListView01);
		// Lets pending main-looper work run before getChildAt asks the ListView for a child row.
		idle();
		lv.getChildAt(position).performLongClick();
		idle();
		// The long press opens an AlertDialog whose list item is clicked; the following idle()
		// runs whatever the click posts.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Arrays.asList(MENU).indexOf(item));
		idle();
	}

	static void tap(Notepad list, int position) {
		// Clicks through the ListView's item-click listener at an adapter position, not on a child
		// view.
		shadowOf((ListView) list.findViewById(R.id.ListView01)).performItemClick(position);
		idle();
	}

	@Test
	public void tapOpensTheNoteAndALockedOneAsksForThePassword() {
		// open has the later modified time, so it is row 0 and locked is row 1. The password table
		// must exist before addPassword stores the password that the unlock check compares
		// against.
		long open = note("open", "", 1, 2);
		long locked = note("locked", "", 1, 1);
		HotOrNot db = new HotOrNot(app()).open();
		db.updateNotepadLock(locked, "1");
		db.create_passwordtable();
		db.addPassword("secret");
		db.close();
		Notepad list = startList();

		tap(list, 0);
		assertEquals(NotepadText.class.getName(), started(list).getComponent().getClassName());
		assertEquals("open", GlobalVars.getNoteTitle());
		assertEquals(String.valueOf(open), GlobalVars.getNotepadRowID());

		// A locked note starts nothing. It asks for the password in a plain Dialog instead.
		tap(list, 1);
		assertNull(started(list));
		Dialog ask = ShadowDialog.getLatestDialog();
		EditText field = ask.findViewById(R.id.EditText_Password);
		field.getText().append("guess");
		// A wrong entry sets an error on the field and keeps the dialog open. The right one starts
		// the editor with the locked row's id and dismisses the dialog.
		ask.findViewById(R.id.btn_okPass).performClick();
		assertEquals("Wrong password!", field.getError().toString());
		assertNull(started(list));
		// Clearing before appending leaves only "secret" in the field, not "guesssecret".
		field.setText("");
		field.getText().append("secret");
		ask.findViewById(R.id.btn_okPass).performClick();
		idle();
		assertEquals(NotepadText.class.getName(), started(list).getComponent().getClassName());
		assertEquals(String.valueOf(locked), GlobalVars.getNotepadRowID());
		assertFalse(ask.isShowing());
	}

	@Test
	public void deleteAllAsksFirstOnlyWhenConfirmDeleteIsOn() {
		note("a", "", 1, 1);
		note("b", "", 2, 2);
		Notepad list = startList();
		// confdel is stored after the list has started and still applies, so the preference is
		// read when Menu2 is clicked.
		pref("confdel", "true");
		shadowOf(list).clickMenuItem(R.id.Menu2);
		idle();
		assertEquals(2, notes().size());
		// Both notes stay until the positive button is pressed. The adapter is then refreshed to
		// zero rows.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(notes().isEmpty());
		assertEquals(0, ((ListView) list.findViewById(R.id.ListView01)).getAdapter().getCount());

		note("c", "", 3, 3);
		pref("confdel", "false");
		// With confdel false, delete-all runs at once, with no dialog and no idle().
		shadowOf(list).clickMenuItem(R.id.Menu2);
		assertTrue(notes().isEmpty());
	}

	@Test
	public void longPressEditAndEditTitle() {
		long id = note("old", "text", 1, 1);
		Notepad list = startList();
		longPress(list, 0, "Edit");
		assertEquals(NotepadText.class.getName(), started(list).getComponent().getClassName());
		assertEquals("old", GlobalVars.getNoteTitle());
		assertEquals(String.valueOf(id), GlobalVars.getNotepadRowID());

		// Edit title fills et_item_name with the stored title. Saving writes the new title and a
		// modified stamp later than the stored 1 ms, and refreshes the list row.
		longPress(list, 0, "Edit title");
		Dialog rename = ShadowDialog.getLatestDialog();
		EditText title = rename.findViewById(R.id.et_item_name);
		assertEquals("old", title.getText().toString());
		title.setText("new");
		rename.findViewById(R.id.btn_save_pr).performClick();
		assertEquals("new", notes().get(0)[1]);
		assertTrue(Long.parseLong(notes().get(0)[4]) > 1);
		assertTrue(row(list, 0).startsWith("new | "));
	}

	@Test
	public void longPressDeleteAsksFirstWhenConfirmDeleteIsOn() {
		note("keep", "", 1, 1);
		note("gone", "", 2, 2);
		Notepad list = startList();
		// gone has the later modified time, so it is row 0. With confdel unset, the delete happens
		// at once and keep is left.
		longPress(list, 0, "Delete");
		assertEquals(1, notes().size());
		assertEquals("keep", notes().get(0)[1]);

		pref("confdel", "true");
		// After the first delete, keep is row 0. With confdel true it survives until the positive
		// button is pressed.
		longPress(list, 0, "Delete");
		assertEquals(1, notes().size());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(notes().isEmpty());
	}

	@Test
	public void longPressDuplicateShareAndExport() throws Exception {
		note("Recipe", "flour", 1, 1);
		Notepad list = startList();
		longPress(list, 0, "Duplicate note");
		// The duplicate is a second row with the same title and text, so the later actions give
		// the same result whichever copy sits in row 0.
		assertEquals(2, notes().size());
		assertEquals("Recipe", notes().get(1)[1]);
		assertEquals("flour", notes().get(1)[2]);

		longPress(list, 0, "Share");
		// Share wraps an ACTION_SEND intent in a chooser, with "Note: " plus the title as subject
		// and the note text as body.
		Intent chooser = started(list);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Note: Recipe", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("flour", send.getStringExtra(Intent.EXTRA_TEXT));

		// Export writes the note text to a file named after the title in the B2Notepad folder. The
		// finally block deletes it so no other test finds a leftover file.
		File exported = new File("/sdcard/B2Notepad/Recipe.txt");
		try {
			longPress(list, 0, "Export to SD card");
			assertEquals("flour", new String(Files.readAllBytes(exported.toPath()), "UTF-8"));
		} finally {
			exported.delete();
		}
	}

	@Test
	public void reminderIsPickedSavedScheduledClearedAndNotified() {
		long id = note("Dentist", "at nine", 1, 1);
		Notepad list = startList();
		longPress(list, 0, "Set reminder");
		Dialog reminder = ShadowDialog.getLatestDialog();
		// The reminder dialog's date and time buttons open the platform pickers. updateDate takes
		// a 0-based month, so 0 is the first month; afterwards the buttons show the picked month,
		// day and 12-hour time.
		reminder.findViewById(R.id.pickDate).performClick();
		idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2027, 0, 15);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		reminder.findViewById(R.id.pickTime).performClick();
		idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(7, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Jan 15", ((Button) reminder.findViewById(R.id.pickDate)).getText().toString());
		assertEquals("07:05 AM", ((Button) reminder.findViewById(R.id.pickTime)).getText().toString());

		// Saving stores the due time in milliseconds in column 6. It schedules an RTC_WAKEUP alarm
		// at that time whose PendingIntent starts MyAlarmService. at() takes month 1 where the
		// picker took 0, so both name the same month.
		reminder.findViewById(R.id.ReminderSave).performClick();
		long due = at(2027, 1, 15, 7, 5);
		assertEquals(String.valueOf(due), notes().get(0)[6]);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(due, alarm.getTriggerAtMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MyAlarmService.class.getName(), fired.getComponent().getClassName());

		// Runs the service with the alarm's own intent. It posts notification id 1 with the note's
		// title and text, and tapping it opens the note list.
		Robolectric.buildService(MyAlarmService.class, fired).create().startCommand(0, 1);
		Notification shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("Dentist", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("at nine", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Notepad.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		longPress(list, 0, "Set reminder");
		// clearDateAndTime removes the scheduled alarm and closes the reminder dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.clearDateAndTime).performClick();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void menuSettingsOpensSettingsFromTheList() {
		Notepad list = startList();
		// Opening settings from the list records "Notepad" through GlobalVars, which the settings
		// back key reads to return here.
		shadowOf(list).clickMenuItem(R.id.Menu3);
		assertEquals(Settings.class.getName(), started(list).getComponent().getClassName());
		assertEquals("Notepad", GlobalVars.getHonnan());
	}

	@Test
	public void ratePromptShowsOnThe20thStartUntilRated() {
		// runs is stored as an int, and pref() reads it back as text. A start that finds 20 shows
		// the prompt, and declining leaves 21 stored, so each start is expected to count one more
		// run.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("runs", 20).commit();
		Notepad list = startList();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("21", pref("runs"));

		PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("runs", 40).commit();
		list = startList();
		// Accepting opens the app's store page with ACTION_VIEW and stores rated as true.
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent store = started(list);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.evririo.b2notepad"), store.getData());
		assertEquals("true", pref("rated"));

		// reset() forgets earlier dialogs, so a null latest dialog shows that a start after rating
		// shows no prompt, even at a count of 60.
		ShadowAlertDialog.reset();
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("runs", 60).commit();
		startList();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
