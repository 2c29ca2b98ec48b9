/*
 * Configuration screen for a home-screen notepad widget. onCreate copies every note row from the
 * database into three parallel lists, wires layout rows to dialogs for choosing a note, content
 * mode, font size, text color and background color, and reads the widget ID from the launching
 * intent. Content, size and colors are written to default shared preferences as soon as a dialog
 * choice is made, while the chosen note lives only in a field. Pressing the button runs onClick,
 * which reloads those preferences, builds RemoteViews for the layout GlobalVars reports, pushes
 * them through AppWidgetManager and returns the widget ID as the result. Each Load method fills a
 * field that a dialog or onClick reads right after the call.
 */
package com.evririo.notepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

import java.util.ArrayList;

public class WidgetConfig extends Activity implements OnClickListener
{
    /**
     * awID comes from the launching intent, int_selected_note indexes the note lists and stays 0
     * until a note is picked, and the loaded* and *_int fields hold values read back from
     * preferences or mapped to dialog positions.
     */
    int awID, int_selected_note, int_widgetfontsize, loadedtextcolor, loadedbgcolor, fontsize_int, content_int, widgettext_int;
    String widgettext, content, loadedcontent, loadedwidgetfontsize;
    AppWidgetManager awm;
    /**
     * Set to this activity in onCreate and used as the context for RemoteViews, PendingIntent and
     * AppWidgetManager.
     */
    Context c;
    EditText info;
    SharedPreferences sharedPreferences;
    LinearLayout llItems, llFontSize, llBgColor, llTextColor, llContent;
	/**
	 * Filled in onCreate from cursor columns 0, 1 and 2, so entry i of each list describes the
	 * same note row.
	 */
	ArrayList<String> NotepaditemsID = new ArrayList<String>(); 
	ArrayList<String> NotepaditemsName = new ArrayList<String>();
	ArrayList<String> NotepaditemsNote = new ArrayList<String>();
	AlertDialog.Builder builderItems, builderFontSize, builderContent;
	
	/**
	 * Private preferences file used only by saveTitlePref and loadTitlePref, where the key is the
	 * prefix plus a widget ID, e.g. prefix_42.
	 */
	private static final String PREFS_NAME = "com.example.android.apis.appwidget.ExampleAppWidgetProvider";
    private static final String PREF_PREFIX_KEY = "prefix_";
	
 	@Override
 	public void onCreate(Bundle savedInstanceState)
 	{
 		super.onCreate(savedInstanceState);
 		setContentView(R.layout.widgetconfigure);
 		
 		Button b = (Button) findViewById(R.id.bwidgetconfig);
 		b.setOnClickListener(this);
 		c = this;
 		
	    // The lists are emptied so the cursor loop below starts from nothing and cannot leave
	    // extra rows.
	    if (NotepaditemsID.size()>0) { NotepaditemsID.clear(); }
        if (NotepaditemsName.size()>0) { NotepaditemsName.clear(); }
        if (NotepaditemsNote.size()>0) { NotepaditemsNote.clear(); }
        
        HotOrNot info = new HotOrNot(this);
		info.open();
		Cursor cursor = info.getAllTitles_notepad_accto_modificationdate("DESC");
		
		// moveToFirst returns false on an empty result, so with no notes all three lists stay
		// empty instead of reading a missing row.
		if (cursor.moveToFirst()) {
		    do
		    {
		    	NotepaditemsID.add(cursor.getString(0));
		        NotepaditemsName.add(cursor.getString(1));
		        NotepaditemsNote.add(cursor.getString(2));
		    } while (cursor.moveToNext());
		}
		// The cursor and database are closed once the strings are copied, since only the lists are
		// used afterwards.
		cursor.close();
		info.close();
		
		llItems = (LinearLayout) findViewById(R.id.llWidgetItem1);
		llItems.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Items are built from the names at click time; the position the user picks is the
				// same index into all three lists.
				final CharSequence[] cs = NotepaditemsName.toArray(new CharSequence[NotepaditemsName.size()]);
				
				builderItems = new AlertDialog.Builder(WidgetConfig.this);
	            builderItems.setTitle("Select font size");
	            // Passing -1 leaves no item checked; a pick only sets int_selected_note and
	            // nothing is saved to preferences, so the choice lasts only while this activity
	            // runs.
	            builderItems.setSingleChoiceItems(cs, -1, new DialogInterface.OnClickListener()
	            {
	                public void onClick(DialogInterface dialog, int item)
	                {
	                	int_selected_note = item;
	                	dialog.dismiss();
	                }
	            });
	            // Cancel just closes the dialog and keeps any earlier selection.
	            builderItems.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
	            {
	                public void onClick(DialogInterface dialog, int id)
	                {

	                }
	            });
	            AlertDialog alert = builderItems.create();
	            alert.show();
			}
		});
		
		llContent = (LinearLayout) findViewById(R.id.llWidgetContent1);
		llContent.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final CharSequence[] cs_content = {"Title", "Note", "Both"};
				
				// The saved mode is read first so the dialog opens with it already checked.
				LoadContent();
				
				// Maps the saved string to its position in cs_content; the default "Both" and any
				// other value give 2.
				if ( loadedcontent.equals("Title") ) { content_int = 0; } else if ( loadedcontent.equals("Note") ) { content_int = 1; } else { content_int = 2; } 
				
				builderContent = new AlertDialog.Builder(WidgetConfig.this);
	            builderContent.setTitle("Select content");
	            builderContent.setSingleChoiceItems(cs_content, content_int, new DialogInterface.OnClickListener()
	            {
	                public void onClick(DialogInterface dialog, int item)
	                {
	                	// The choice is written to preferences immediately, so it is kept even if
	                	// the user leaves without pressing the button.
	                	content = cs_content[item].toString();
	                	SaveContent("widgetcontent", content);
	                	dialog.dismiss();
	                }
	            });
	            builderContent.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
	            {
	                public void onClick(DialogInterface dialog, int id)
	                {

	                }
	            });
	            AlertDialog alert = builderContent.create();
	            alert.show();
			}
		});
		
		llFontSize = (LinearLayout) findViewById(R.id.llWidgetFontSize);
		llFontSize.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final CharSequence[] cs_fontsize = {"Small", "Normal", "Big", "Large", "Extra Large"};
				
				LoadFontSize();
				
				// Maps the saved label to its position in cs_fontsize; "Big" has no branch and
				// falls into the else with unknown values, giving 2, which is Big's position.
				// Example: "Large" gives 3.
				if ( loadedwidgetfontsize.equals("Small") ) { fontsize_int = 0; } else if ( loadedwidgetfontsize.equals("Normal") ) { fontsize_int = 1; } else if ( loadedwidgetfontsize.equals("Large") ) { fontsize_int = 3; } else if ( loadedwidgetfontsize.equals("Extra Large") ) { fontsize_int = 4; } else { fontsize_int = 2; } 
				
				builderFontSize = new AlertDialog.Builder(WidgetConfig.this);
	            builderFontSize.setTitle("Select font size");
	            builderFontSize.setSingleChoiceItems(cs_fontsize, fontsize_int, new DialogInterface.OnClickListener()
	            {
	                public void onClick(DialogInterface dialog, int item)
	                {
	                	String fontsize = cs_fontsize[item].toString();
	                	SaveFontSize("widgetfontsize", fontsize);
	                	dialog.dismiss();
	                }
	            });
	            builderFontSize.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
	            {
	                public void onClick(DialogInterface dialog, int id)
	                {

	                }
	            });
	            AlertDialog alert = builderFontSize.create();
	            alert.show();
			}
		});
		
		llTextColor = (LinearLayout) findViewById(R.id.llWidgetTextColor1);
		llTextColor.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Loads the saved text color, black by default, so the picker opens on it.
				LoadTextColor();
			
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(WidgetConfig.this, loadedtextcolor, new OnAmbilWarnaListener()
				{
					public void onCancel(AmbilWarnaDialog dialog) { }
			          
				  	// Only OK saves the color; cancelling leaves the stored value unchanged.
				  	public void onOk(AmbilWarnaDialog dialog, int color) { SaveTextColor("textcolorW", color); }
			 	});    	
				dialog.show();	
			}
		});
		
		llBgColor = (LinearLayout) findViewById(R.id.llWidgetBg1);
		llBgColor.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Loads the saved background color, yellow by default, so the picker opens on it.
				LoadBgColor();
			
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(WidgetConfig.this, loadedbgcolor, new OnAmbilWarnaListener()
				{
					public void onCancel(AmbilWarnaDialog dialog) { }
			          
				  	public void onOk(AmbilWarnaDialog dialog, int color) { SaveBgColor("bgcolorW", color); }
			 	});    	
				dialog.show();	
			}
		});

		Intent i = getIntent();
		Bundle extras = i.getExtras();
		// Without extras the activity is finished; with extras but no widget ID, awID becomes
		// INVALID_APPWIDGET_ID.
		if(extras != null) { awID = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID); } else { finish(); }
		
		awm = AppWidgetManager.getInstance(c);
 	}
 	
 	/**
 	 * Handles the confirm button: builds the widget from the current selection and saved
 	 * preferences, then returns the result to the widget host.
 	 */
 	public void onClick(View v)
 	{
 		// loadedcontent must be fresh before the widget text is chosen below.
 		LoadContent();
 		
 		// The three note lists are parallel, so one index picks the same row from each.
 		// int_selected_note stays 0 until the user picks a note, which is the most recently
 		// modified one. "Both" and any unknown value give "Title: Note". With no notes the text is empty.
 		if ( NotepaditemsName.isEmpty() ) { widgettext = ""; } else if ( loadedcontent.equals("Title") ) { widgettext = NotepaditemsName.get(int_selected_note); } else if ( loadedcontent.equals("Note") ) { widgettext = NotepaditemsNote.get(int_selected_note); } else { widgettext = NotepaditemsName.get(int_selected_note) + ": " + NotepaditemsNote.get(int_selected_note); }
 		LoadTextColor();
 		LoadBgColor();
 		LoadFontSize();

 		// Label to text size: Small 6, Big 10, Large 12, Extra Large 14 dips, and Normal or
 		// anything else 8. At density 2.0, Large gives 12 * 2 + 0.5 = 24.5, cast to 24 pixels.
 		if ( loadedwidgetfontsize.equals("Small") ) { int_widgetfontsize = GetPixelsFromDips(6); } else if ( loadedwidgetfontsize.equals("Big") ) { int_widgetfontsize = GetPixelsFromDips(10); } else if ( loadedwidgetfontsize.equals("Large") ) { int_widgetfontsize = GetPixelsFromDips(12); } else if ( loadedwidgetfontsize.equals("Extra Large") ) { int_widgetfontsize = GetPixelsFromDips(14); } else { int_widgetfontsize = GetPixelsFromDips(8); }
		
		// The three branches differ only in layout, bitmap width (72, 146 or 220 dips, height 72)
		// and image view ID; any other value skips the update but still returns RESULT_OK below.
		if ( GlobalVars.getWidget().equals("1") )
		{
			RemoteViews views = new RemoteViews(c.getPackageName(), R.layout.widget_layout);
			views.setTextViewText(R.id.tvConfigInput, widgettext);
			views.setTextColor(R.id.tvConfigInput, loadedtextcolor);
			// COMPLEX_UNIT_PX is used because int_widgetfontsize is already in pixels; a dip unit
			// here would scale it a second time.
			views.setTextViewTextSize(R.id.tvConfigInput, TypedValue.COMPLEX_UNIT_PX, int_widgetfontsize);
			
			Paint p = new Paint();
            p.setAntiAlias(true);
            p.setStyle(Style.FILL);
            
            p.setColor(loadedbgcolor);
            
            // The background is a rounded rectangle in the chosen color drawn into a bitmap of the
            // widget's size, e.g. 144 by 144 pixels at density 2.0.
            Bitmap bitmap = Bitmap.createBitmap(GetPixelsFromDips(72), GetPixelsFromDips(72), Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
  
            RectF rect = new RectF(0.0f, 0.0f, GetPixelsFromDips(72), GetPixelsFromDips(72));
            // The corner radius is 10 canvas pixels, not dips, so corners look smaller on denser
            // screens.
            float rx = 10;
            float ry = 10;
            canvas.drawRoundRect(rect, rx, ry, p);
  
            views.setImageViewBitmap(R.id.ImageView01, bitmap);
            
            // Tapping the background image opens the Notepad activity.
            Intent in = new Intent(c, Notepad.class);
        	PendingIntent pi = PendingIntent.getActivity(c, 0, in, 0);
        	views.setOnClickPendingIntent(R.id.ImageView01, pi);
        	
        	// Replaces the whole view of the widget with ID awID.
        	awm.updateAppWidget(awID, views);
		}
		else if ( GlobalVars.getWidget().equals("2") )
		{
			RemoteViews views = new RemoteViews(c.getPackageName(), R.layout.widget_layout2);
			views.setTextViewText(R.id.tvConfigInput, widgettext);
			views.setTextColor(R.id.tvConfigInput, loadedtextcolor);
			views.setTextViewTextSize(R.id.tvConfigInput, TypedValue.COMPLEX_UNIT_PX, int_widgetfontsize);
			
			Paint p = new Paint();
            p.setAntiAlias(true);
            p.setStyle(Style.FILL);
            
            p.setColor(loadedbgcolor);
            
            // Same drawing as the first layout with a 146 by 72 dip bitmap.
            Bitmap bitmap = Bitmap.createBitmap(GetPixelsFromDips(146), GetPixelsFromDips(72), Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
  
            RectF rect = new RectF(0.0f, 0.0f, GetPixelsFromDips(146), GetPixelsFromDips(72));
            float rx = 10;
            float ry = 10;
            canvas.drawRoundRect(rect, rx, ry, p);
  
            views.setImageViewBitmap(R.id.ImageView02, bitmap);
            
            Intent in = new Intent(c, Notepad.class);
        	PendingIntent pi = PendingIntent.getActivity(c, 0, in, 0);
        	views.setOnClickPendingIntent(R.id.ImageView02, pi);
        	
        	awm.updateAppWidget(awID, views);
		}
		else if ( GlobalVars.getWidget().equals("3") )
		{
			RemoteViews views = new RemoteViews(c.getPackageName(), R.layout.widget_layout3);
			views.setTextViewText(R.id.tvConfigInput, widgettext);
			views.setTextColor(R.id.tvConfigInput, loadedtextcolor);
			views.setTextViewTextSize(R.id.tvConfigInput, TypedValue.COMPLEX_UNIT_PX, int_widgetfontsize);
			
			Paint p = new Paint();
            p.setAntiAlias(true);
            p.setStyle(Style.FILL);
            
            p.setColor(loadedbgcolor);
            
            // Same drawing as the first layout with a 220 by 72 dip bitmap.
            Bitmap bitmap = Bitmap.createBitmap(GetPixelsFromDips(220), GetPixelsFromDips(72), Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
  
            RectF rect = new RectF(0.0f, 0.0f, GetPixelsFromDips(220), GetPixelsFromDips(72));
            float rx = 10;
            float ry = 10;
            canvas.drawRoundRect(rect, rx, ry, p);
  
            views.setImageViewBitmap(R.id.ImageView03, bitmap);
            
            Intent in = new Intent(c, Notepad.class);
        	PendingIntent pi = PendingIntent.getActivity(c, 0, in, 0);
        	views.setOnClickPendingIntent(R.id.ImageView03, pi);
        	
        	awm.updateAppWidget(awID, views);
		}
  
		// The widget host keeps a newly placed widget only when its configuration activity returns
		// RESULT_OK carrying the same widget ID.
		Intent result = new Intent();
		result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, awID);
		setResult(RESULT_OK, result);
		finish();
 	}
 	
	/**
	 * Returns a 2 by 2 ARGB bitmap filled with bgcolor, or null if creating or drawing it throws.
	 */
	public static Bitmap getBackground(int bgcolor) {
		Bitmap pixels = null;
        try {
                pixels = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(pixels);
                canvas.drawColor(bgcolor);
        } catch (Exception e) { pixels = null; }
        return pixels;
	}
	
 	// Converts a density-independent size to pixels for the current screen
 	public int GetPixelsFromDips(float dips)
 	{
 		final float scale = getResources().getDisplayMetrics().density;
 		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 7 dips
 		// at density 1.5 is 10.5, plus 0.5 gives 11.
 		return (int) (dips * scale + 0.5f);
 	}
    
    /**
     * Stores text under prefix_ plus the widget ID; commit writes synchronously before returning.
     */
    static void saveTitlePref(Context context, int appWidgetId, String text)
 	{
    	SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
 		prefs.putString(PREF_PREFIX_KEY + appWidgetId, text);
 		prefs.commit();
 	}

 	static String loadTitlePref(Context context, int appWidgetId)
 	{
 		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
 		String prefix = prefs.getString(PREF_PREFIX_KEY + appWidgetId, null);
 		// A missing key reads as null and falls back to the appwidget_prefix_default string
 		// resource.
 		if (prefix != null) { return prefix; } else { return context.getString(R.string.appwidget_prefix_default); }
 	}
 	
 	/**
 	 * Writes to default shared preferences with a fixed key and no widget ID, so every instance of
 	 * the widget shares one text color.
 	 */
 	public void SaveTextColor(String key, int value)
	{
		sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * Falls back to black when no color has been saved.
	 */
	public void LoadTextColor()
	{
		sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadedtextcolor = sharedPreferences.getInt("textcolorW", Color.BLACK);
	}
	
	/**
	 * Like SaveTextColor, the key holds no widget ID, so all widget instances share one background
	 * color.
	 */
	public void SaveBgColor(String key, int value)
	{
		sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public void LoadBgColor()
	{
		sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Falls back to yellow when no color has been saved.
		loadedbgcolor = sharedPreferences.getInt("bgcolorW", Color.YELLOW);
	}
	
	/**
	 * Stores the content mode string; onClick and the content dialog read it back through
	 * LoadContent.
	 */
	public void SaveContent(String key, String value)
	{
		sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public void LoadContent()
	{
		sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Falls back to "Both", which gives the "Title: Note" text in onClick.
		loadedcontent = sharedPreferences.getString("widgetcontent", "Both");
	}
	
	/**
	 * Stores the font size label; onClick maps it to pixels and the size dialog maps it to a list
	 * position.
	 */
	public void SaveFontSize(String key, String value)
	{
		sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public void LoadFontSize()
	{
		sharedPreferences  = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Falls back to "Normal", which onClick turns into 8 dips.
		loadedwidgetfontsize = sharedPreferences.getString("widgetfontsize", "Normal");
	}
}
