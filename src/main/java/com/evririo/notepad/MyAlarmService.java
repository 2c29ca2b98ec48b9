/*
 * Posts a status-bar notification for a note's alarm each time the service is started. It reloads
 * every note through HotOrNot into four parallel lists, picks the note whose id equals the "id"
 * extra, and shows its title and text. Tapping the notification opens Notepad with the same title
 * and text as extras. Binding is not supported, since onBind returns null.
 */
package com.evririo.notepad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class MyAlarmService extends Service {

	String dt;
	String mt;
	StringBuffer result;
	public String[][] notidata;
	int notidatasor;
	int notidataoszlop;
	public ArrayList<String> myArr4 = new ArrayList<String>();
	public ArrayList<String> myArr5 = new ArrayList<String>();
	String names = "";
	int timeh;
	int timem;
	Bundle b;
	/**
	 * The four lists are parallel: index i in each one describes the same database row.
	 */
	ArrayList<String> NotepaditemsID = new ArrayList<String>();
	ArrayList<String> NotepaditemsName = new ArrayList<String>();
	ArrayList<String> NotepaditemsNote = new ArrayList<String>();
	ArrayList<String> NotepaditemsAlarm = new ArrayList<String>();

	@Override
	public void onCreate() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		NotificationManager mNotManager;
		Notification mNotification;

		mNotManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);

		String MyText = "Notepad";

		mNotification = new Notification(R.drawable.notepadicon, MyText, System.currentTimeMillis());

		// One live service instance can receive several onStart calls. Without clearing, rows from
		// earlier starts would pile up as duplicates.
		if (NotepaditemsID.size() > 0) {
			NotepaditemsID.clear();
		}

		if (NotepaditemsName.size() > 0) {
			NotepaditemsName.clear();
		}

		if (NotepaditemsNote.size() > 0) {
			NotepaditemsNote.clear();
		}

		if (NotepaditemsAlarm.size() > 0) {
			NotepaditemsAlarm.clear();
		}

		HotOrNot alarminfo = new HotOrNot(this);
		alarminfo.open();

		// Load id, title, note and alarm of every note
		Cursor alarmcursor = alarminfo.getAllTitles_notepad();
		if (alarmcursor.moveToFirst()) {
			do {

				NotepaditemsID.add(alarmcursor.getString(0));
				NotepaditemsName.add(alarmcursor.getString(1));
				NotepaditemsNote.add(alarmcursor.getString(2));
				NotepaditemsAlarm.add(alarmcursor.getString(6));
			}// while
			while (alarmcursor.moveToNext());
			
			
		}
		alarmcursor.close();
		alarminfo.close();

		// The note whose id Notepad handed over in the "id" extra gives the title and text.
		String MyNotifyTitle = "Alarm";
		String MyNotifiyText = "Message";
		for (int i = 0; i < NotepaditemsID.size(); i++) {
			if (NotepaditemsID.get(i).equals(intent.getStringExtra("id"))) {
				MyNotifyTitle = NotepaditemsName.get(i);
				MyNotifiyText = NotepaditemsNote.get(i);
			}
		}

		Intent MyIntent = new Intent(getApplicationContext(), Notepad.class);
		MyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyIntent.putExtra("extendedTitle", MyNotifyTitle);
		MyIntent.putExtra("extendedText", MyNotifiyText);

		// FLAG_CANCEL_CURRENT with request code 0 cancels any earlier pending intent, so the tap
		// carries this alarm's extras rather than stale ones.
		PendingIntent StartIntent = PendingIntent.getActivity(getApplicationContext(), 0, MyIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		mNotification.setLatestEventInfo(getApplicationContext(), MyNotifyTitle, MyNotifiyText, StartIntent);

		// With a fixed id, each new alarm notification replaces the one before it instead of
		// adding another.
		final int NOTIFICATION_ID = 1;
		mNotManager.notify(NOTIFICATION_ID, mNotification);

	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}
}
