package com.evririo.notepad;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * The smallest home-screen widget. The system updates a widget as it is added, before WidgetConfig
 * opens, so onUpdate tells WidgetConfig which size it configures.
 */
public class NotepadWidget extends AppWidgetProvider {
	String size = "1";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		GlobalVars.setWidget(size);
	}
}
