package com.evririo.notepad;

import static com.evririo.notepad.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotepadTest {
	static long at(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute);
		return c.getTimeInMillis();
	}

	static String row(Notepad list, int i) {
		ListView lv = list.findViewById(R.id.ListView01);
		View v = lv.getAdapter().getView(i, null, lv);
		return ((TextView) v.findViewById(R.id.name)).getText() + " | " + ((TextView) v.findViewById(R.id.cityState)).getText();
	}

	@Test
	public void listShowsNotesInStoredSortWithModifiedTime() {
		note("beta", "", at(2026, 1, 1, 9, 0), at(2026, 3, 1, 9, 0));
		note("Alpha", "", at(2026, 1, 2, 9, 0), at(2026, 2, 1, 9, 0));
		note("gamma", "", at(2026, 1, 3, 9, 0), at(2026, 1, 3, 9, 0));
		pref("notepaddateformat", "yyyy-MM-dd HH:mm");
		pref("24hour", "true");

		Notepad list = startList();
		assertEquals(3, ((ListView) list.findViewById(R.id.ListView01)).getAdapter().getCount());
		assertEquals("beta | 2026-03-01 09:00", row(list, 0));
		assertEquals("Alpha | 2026-02-01 09:00", row(list, 1));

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
		list.etext_newitem.append("Shopping");
		list.findViewById(R.id.bAddNote).performClick();

		assertEquals(1, notes().size());
		String[] stored = notes().get(0);
		assertEquals("Shopping", stored[1]);
		assertEquals(stored[3], stored[4]);
		assertEquals(NotepadText.class.getName(), started(list).getComponent().getClassName());
		assertEquals("Shopping", GlobalVars.getNoteTitle());
		assertEquals(stored[0], GlobalVars.getNotepadRowID());
	}

	@Test
	public void addWithNothingTypedOpensANewNoteAndStoresNothing() {
		Notepad list = startList();
		list.findViewById(R.id.bAddNote).performClick();

		Intent intent = started(list);
		assertEquals(NotepadText.class.getName(), intent.getComponent().getClassName());
		assertEquals("New note", GlobalVars.getNoteTitle());
		assertEquals("ujid", GlobalVars.getNotepadRowID());
		assertTrue(notes().isEmpty());
	}
}
