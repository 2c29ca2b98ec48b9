/*
 * Shows the stored notes as a list and lets the user open, add, rename, duplicate, delete, share,
 * export and set reminders for them, passing the chosen note to NotepadText through GlobalVars.
 * Each action first re-reads rows from a fresh HotOrNot helper into the parallel Notepaditems
 * lists, in the order the sort preference picks, so that a list-view position points at the same
 * row in every list. Settings from the default SharedPreferences control the theme, date format,
 * clock style, font and text color, and are read again each time they are used. A MobFox banner is
 * shown, and an AdView replaces it when that banner fails or has no ad.
 */
package com.evririo.notepad;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.MobFoxView;
import com.mobfox.sdk.Mode;
import com.mobfox.sdk.RequestException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Notepad extends Activity {
	SharedPreferences sharedPreferences;
	/**
	 * Preference values cached by the Load methods. Each Load call overwrites its field, so a
	 * field holds whatever was read last. Yes/no settings are stored as the strings "true" and
	 * "false" and compared with equals. getpass holds the password read from the password table in
	 * the unlock dialog.
	 */
	String loadedThemes,loadedrated,loadedConfDel,loadedsort,loadedNPdateformat,note,loadedFontType,loadedNPfontsize2,loaded24hour,getpass;
	/**
	 * loadedruns is the launch counter that drives the rating prompt (LoadRuns defaults it to 1),
	 * and loadedtextcolor1 is a color int for list text (LoadColor1 defaults it to black).
	 */
	int loadedruns,loadedtextcolor1;
	ListView lv;
	EditText et_newitem,et_rename,et_showpass;
	Button btn_add,btn_Date,btn_Time,btn_ClearAlarm;
	public Editable etext_newitem;
	Dialog dialog_rename, dialog_reminder, dialog_shownote;
	private AdView adView;
	private MobFoxView mobfoxView;
	LinearLayout MobFoxlayout;
	String szoveg, timesetto, datesetto, datestringbtn;
	int select;
	CheckBox cbShowPass;
	/**
	 * Font names that getView compares against the fonttype preference. Each one must have a
	 * matching asset at fonts/<name>.ttf, because getView builds that path from the name.
	 */
	List<String> fonttypes = Arrays.asList("MadsScrawl", "MetaphorItalic", "SFCartoonistHand", "SunsetSerialLight");
	SimpleDateFormat formatter, formatter2;
	AlertDialog.Builder buildersort;	
	private TimePickerDialog timePickDialog;
	StringBuilder builder1;
	/**
	 * Request id shared by showDialog in the reminder dialog and the switch in onCreateDialog;
	 * both must use this same value for the date picker to open.
	 */
	final int DATE_DIALOG_ID = 1;
	Date datebtn,timebtn,DateA;
	/**
	 * Reminder date and time pieces shared by the reminder dialog, the date listener,
	 * TimePickHandler and the Save button. mMonth is zero-based like Calendar.MONTH, so every
	 * string built for parsing or display adds 1 to it.
	 */
	public int mYear,mMonth,mDay,mHour,mMinute;
	/**
	 * Parallel lists refilled from a cursor before each use. Index i in every list refers to the
	 * same database row, so they must always be cleared and filled together in the same order.
	 */
	ArrayList<String> NotepaditemsID = new ArrayList<String>();
	ArrayList<String> NotepaditemsName = new ArrayList<String>();
	ArrayList<String> NotepaditemsNote = new ArrayList<String>();
	ArrayList<String> NotepaditemsCreationDate = new ArrayList<String>();
	ArrayList<String> NotepaditemsModificationDate = new ArrayList<String>();
	ArrayList<String> NotepaditemsAlarm = new ArrayList<String>();
	ArrayList<String> NotepaditemsLock = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		{
			// The theme must be set before setContentView, or the inflated views would not use it.
			// Any stored name other than the four listed keeps the manifest theme.
			LoadThemes();
			if (loadedThemes.equals("Brown")) { setTheme(R.style.Theme_Brown); } 
			else if (loadedThemes.equals("Green")) { setTheme(R.style.Theme_Green); } 
			else if (loadedThemes.equals("Blue")) { setTheme(R.style.Theme_Blue); } 
			else if (loadedThemes.equals("Pink")) { setTheme(R.style.Theme_Pink); } 
		}
		setContentView(R.layout.notepad);
		{
			MobFoxlayout = (LinearLayout) findViewById(R.id.mobfoxContent);
			// The MobFox banner is added to mobfoxContent. Its listener below decides whether the
			// fallback banner is needed.
			mobfoxView=new MobFoxView(this, "YOUR_MOBFOX_PUBLISHER_ID", Mode.LIVE, true, true);
			mobfoxView.setBannerListener(new BannerListener() {
				public void adClicked() {
				}

				// When the MobFox request fails, a banner AdView is built, added to admobContent
				// and asked to load. onDestroy later frees it only if one of these callbacks
				// created it.
				public void bannerLoadFailed(RequestException e) {
					adView = new AdView(Notepad.this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
					LinearLayout layout = (LinearLayout)findViewById(R.id.admobContent);
					layout.addView(adView);
					adView.loadAd(new AdRequest());
				}

				public void bannerLoadSucceeded() {
				}

				// Handles the case where no MobFox ad is available in the same way as a failure,
				// by placing a fallback AdView in admobContent.
				public void noAdFound() {
					adView = new AdView(Notepad.this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
					LinearLayout layout = (LinearLayout)findViewById(R.id.admobContent);
					layout.addView(adView);
					adView.loadAd(new AdRequest());
				}
			});
			MobFoxlayout.addView(mobfoxView);
		}
		//Rate
		{
			// The rating prompt only runs while "rated" is still "false"; once the Yes button
			// stores "true", this block is skipped on every later launch.
			LoadRated();
			if (loadedrated.equals("false")) {
				LoadRuns();
				// The prompt appears only when the saved launch count equals one of these
				// milestones. For example, a count of 19 is not listed, so the else branch stores
				// 20, and the next launch shows the dialog.
				if (loadedruns==20 || loadedruns==40 || loadedruns==60 || loadedruns==90 || loadedruns==130 || loadedruns==190 || loadedruns==280) {
					AlertDialog alertDialog = new AlertDialog.Builder(Notepad.this).create();
				    alertDialog.setMessage("You have been using B2Notepad for a while now.\nWould you like to rate it, or leave a comment?");
				    alertDialog.setIcon(R.drawable.notepadicon);
				    alertDialog.setButton("Yes!", new DialogInterface.OnClickListener() { 
				    	public void onClick(DialogInterface dialog, int which) {
				    		Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evririo.b2notepad"));
				    		startActivity(intentrate);
				    		// Stores "rated" as "true" so the outer check stops the prompt for
				    		// good. The counter is not advanced on this path.
				    		SaveRated("rated","true");
				    	}
				    });
				    alertDialog.setButton2("Later", new DialogInterface.OnClickListener() {
				        @Override                                                                                
				        public void onClick(DialogInterface dialog, int which) {
				            dialog.cancel();
				            // Advancing the count after Later moves it past the milestone, so the
				            // next launch does not ask again at once.
				            loadedruns++;
				            SaveRuns("runs", loadedruns);
				        }                           
                    });
				    alertDialog.show();
				}
				else {
					// Ordinary launches just add one. With the default of 1, the first launch
					// stores 2.
					loadedruns++;
		        	SaveRuns("runs", loadedruns);
				}
			}			
		}		
		HotOrNot entry = new HotOrNot(Notepad.this);
		// Each use of HotOrNot in this class opens its own instance and closes it when done. Here
		// it only runs create_passwordtable before the list is built.
		entry.open();
		entry.create_passwordtable();
		entry.close();
		et_newitem=(EditText)findViewById(R.id.EditText_AddNote);
		// Keeps a reference to the box's live Editable. The add handlers read it again before use.
		etext_newitem = et_newitem.getText();
		lv=(ListView)findViewById(R.id.ListView01);
		// Keeps the soft keyboard closed when the screen opens, even though the add box is an
		// EditText.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		ArrayList<SearchResults> searchResults = GetSearchResults();
		// The adapter gets the rows that GetSearchResults reads in the current sort order. That
		// call also fills the parallel lists in the same order.
		lv.setAdapter(new MyCustomBaseAdapter(this, searchResults));
		// Registers the list for long presses, which are handled by onCreateContextMenu and
		// onContextItemSelected.
		registerForContextMenu(lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		    public void onItemClick(AdapterView<?> parent,View v,final int position,long id)
		    {
		    	// The adapter item supplies the title given to NotepadText. The row id and lock
		    	// flag come from the re-queried lists below.
		    	final SearchResults fullObject=(SearchResults)lv.getItemAtPosition(position);

		    	// The ID, name and lock lists are rebuilt with the same query that the adapter
		    	// order came from, so that position selects the tapped row. Only these three lists
		    	// are refreshed here.
		    	if (NotepaditemsID.size()>0) NotepaditemsID.clear();
				if (NotepaditemsName.size()>0) NotepaditemsName.clear();
				if (NotepaditemsLock.size()>0) NotepaditemsLock.clear();
				
		    	HotOrNot info2 = new HotOrNot(Notepad.this);
				info2.open();
				Cursor listcursor;
				// LoadSort must run before loadedsort is compared. Any value other than the two
				// time sorts falls through to the alphabet query.
				LoadSort();
				if(loadedsort.equals("Modified time")) {
					listcursor = info2.getAllTitles_notepad_accto_modificationdate("DESC");
					if(listcursor.moveToFirst()) {
						do {	
							NotepaditemsID.add(listcursor.getString(0));
				    		NotepaditemsName.add(listcursor.getString(1));
				    		NotepaditemsLock.add(listcursor.getString(5));  	
			    		} while (listcursor.moveToNext());
					}
				}
				else if(loadedsort.equals("Created time")) {
					listcursor = info2.getAllTitles_notepad_accto_creationdate("DESC");
					if(listcursor.moveToFirst()) {	
			    		do {	
			    			NotepaditemsID.add(listcursor.getString(0));
				    		NotepaditemsName.add(listcursor.getString(1));
				    		NotepaditemsLock.add(listcursor.getString(5)); 
			    		} while (listcursor.moveToNext());
					}
				}
				else {
					listcursor = info2.getAllTitles_notepad_accto_alphabet("ASC");
					if(listcursor.moveToFirst()) {	
			    		do {	
			    			NotepaditemsID.add(listcursor.getString(0));
				    		NotepaditemsName.add(listcursor.getString(1));
				    		NotepaditemsLock.add(listcursor.getString(5)); 
			    		} while (listcursor.moveToNext());
						}
				}
		    	listcursor.close();
		    	info2.close();
		    	
		    	// Column 5 is stored as the lock flag. "1" routes the tap through the password
		    	// dialog, and any other value opens the note directly.
		    	if (NotepaditemsLock.get(position).equals("1")) {
		    		dialog_shownote = new Dialog(Notepad.this,R.style.PauseDialog);
		    		dialog_shownote.setContentView(R.layout.dialog_password_setoff);
		    		dialog_shownote.setTitle(getResources().getString(R.string.notepad_dialog_protected));
		    		dialog_shownote.setCancelable(true);
		    		et_showpass=(EditText) dialog_shownote.findViewById(R.id.EditText_Password);
		    		cbShowPass = (CheckBox) dialog_shownote.findViewById(R.id.cb_password);
		    		// Switches the password box between hidden and visible input as the checkbox
		    		// changes. TYPE_CLASS_TEXT is kept in both cases, so the box stays a
		    		// single-line text field.
		    		cbShowPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		    		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked ) {
		    		    	if( buttonView.isChecked() ) {
		    		    		et_showpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		    		    	}
		    		    	else {
		    		    		et_showpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		    		    	}
		    		    }
		    		});
		    		// Copied into a final local so the button's inner class can read the row id
		    		// after this handler returns.
		    		final String pozi = NotepaditemsID.get(position);
		    		Button btn_Save = (Button) dialog_shownote.findViewById(R.id.btn_okPass);
					btn_Save.setOnClickListener(new Button.OnClickListener() {  
						public void onClick(View v) {      
							Cursor passcursor;
							HotOrNot infop = new HotOrNot(Notepad.this);
		    				infop.open();	    				
				    		// Walks every row of the password cursor, so getpass ends up holding
				    		// column 1 of the last row. If the cursor is empty, getpass keeps
				    		// whatever it held before.
				    		passcursor = infop.getPassword();				    		
				    		if(passcursor.moveToFirst()) {
				    			do {
				    				getpass = passcursor.getString(1);	
				    			}
				    			while (passcursor.moveToNext());
				    		}
				    		passcursor.close();
				    		infop.close();
				    		// The typed text must equal the stored password exactly. Otherwise the
				    		// dialog stays open and the box shows an error.
				    		if(et_showpass.getText().toString().equals(getpass)) {
				    			Intent intentstart = new Intent(Notepad.this, NotepadText.class);
						    	startActivity(intentstart);
						    	GlobalVars.setNoteTitle(fullObject.getName());
						    	GlobalVars.setNotepadRowID(pozi);
						    	dialog_shownote.dismiss();
				    		}
				    		else {
				    			et_showpass.setError("Wrong password!");
				    		}
						}});
					Button btn_Cancel = (Button) dialog_shownote.findViewById(R.id.btn_cancelPass);
					btn_Cancel.setOnClickListener(new Button.OnClickListener() {  
						public void onClick(View v) {      
							dialog_shownote.dismiss();      
						}});    		
		    		dialog_shownote.show();    		
		    	} 
			    else {
			    	// Unlocked notes open straight away with the row id at this position.
			    	Intent intentstart = new Intent(Notepad.this, NotepadText.class);
				    startActivity(intentstart);
				    GlobalVars.setNoteTitle(fullObject.getName());
				    GlobalVars.setNotepadRowID(NotepaditemsID.get(position));
			    }
		    	
		    }
		});
		btn_add = (Button)findViewById(R.id.bAddNote);
		btn_add.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				Date date = new Date();
				// The creation time is stored as a decimal string of epoch milliseconds, for
				// example "1700000000000". GetSearchResults later parses it back with
				// Long.valueOf.
				Long dateint = date.getTime();
		    	String datestr = String.valueOf(dateint);
		    	
		    	// A non-empty box creates the database row first. An empty box opens the editor
		    	// without a row id.
		    	if(et_newitem.length() > 0) {
		    		etext_newitem = et_newitem.getText();
		    		HotOrNot info = new HotOrNot(Notepad.this);
					info.open();
					// Inserts the typed title with an empty note body, and with the creation and
					// modification times both set to now.
					info.populate_notepad(etext_newitem.toString(), "", datestr, datestr);
					info.close();
					et_newitem.setText("");
					
					if (NotepaditemsID.size()>0) NotepaditemsID.clear();
					if (NotepaditemsName.size()>0) NotepaditemsName.clear();
			
			    	HotOrNot info4 = new HotOrNot(Notepad.this);
					info4.open();		    	
					// getAllTitles_notepad_accto_creationdate_last is read into the ID list, and
					// its first row's id is handed on as the new note's id. This relies on that
					// query returning the just-inserted row first.
					Cursor c = info4.getAllTitles_notepad_accto_creationdate_last();
					if(c.moveToFirst()) {	
						do { 
				    		NotepaditemsID.add(c.getString(0));
				    		NotepaditemsName.add(c.getString(1));
				    	} while (c.moveToNext());
					}
					c.close();
					info4.close();
					Intent intentstart = new Intent(Notepad.this, NotepadText.class);
					startActivity(intentstart);
					GlobalVars.setNoteTitle(etext_newitem.toString());
					GlobalVars.setNotepadRowID(NotepaditemsID.get(0));
		    	}
		    	else {
		    		Intent intentstart = new Intent(Notepad.this, NotepadText.class);
					startActivity(intentstart);
					GlobalVars.setNoteTitle("New note");
					// A fixed marker string is passed instead of a numeric row id when no row was
					// inserted.
					GlobalVars.setNotepadRowID("ujid");		
		    	}
			}
		});
	}
	
/*//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 * //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 * ////////////////////////////////////////////                      ///////////////////////////////////////////////////////////////
 * ////////////////////////////////////////////     Menü+Actions     ///////////////////////////////////////////////////////////////
 * ////////////////////////////////////////////                      ///////////////////////////////////////////////////////////////
 * //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 * //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////// */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Builds the options menu from menu_notepad. Returning true lets it show.
		getMenuInflater().inflate(R.menu.menu_notepad, menu);
		return true;
	}
	/**
	 * Handles the options menu. Menu1 repeats the add-button logic, Menu2 deletes every entry, and
	 * Menu3 opens Settings. Every path returns true, so the event always counts as handled.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.Menu1:
				Date date = new Date();
				Long dateint = date.getTime();
		    	String datestr = String.valueOf(dateint);
		    	if(et_newitem.length() > 0) {
		    		etext_newitem = et_newitem.getText();
		    		HotOrNot info = new HotOrNot(Notepad.this);
					info.open();
					info.populate_notepad(etext_newitem.toString(), "", datestr, datestr);
					info.close();
					et_newitem.setText("");
					
					if (NotepaditemsID.size()>0) NotepaditemsID.clear();
					if (NotepaditemsName.size()>0) NotepaditemsName.clear();
					
					HotOrNot info4 = new HotOrNot(Notepad.this);
					info4.open();		    	
					Cursor c = info4.getAllTitles_notepad_accto_creationdate_last();
					if(c.moveToFirst()) {	
						do { 
				    		NotepaditemsID.add(c.getString(0));
				    		NotepaditemsName.add(c.getString(1));
				    	} while (c.moveToNext());
					}
					
					c.close();
					info4.close();	
			    	Intent intentstart = new Intent(Notepad.this, NotepadText.class);
			    	startActivity(intentstart);
			    	GlobalVars.setNoteTitle(etext_newitem.toString());
			    	GlobalVars.setNotepadRowID(NotepaditemsID.get(0));
		    	}
		    	else {
		    		Intent intentstart = new Intent(Notepad.this, NotepadText.class);
					startActivity(intentstart);
					GlobalVars.setNoteTitle("New note");
					GlobalVars.setNotepadRowID("ujid");
		    	}
			return true;
			case R.id.Menu2:
				LoadConfirmDelete();
				// Asks for confirmation only when confdel is "true". With the default "false",
				// every entry is deleted at once.
				if (loadedConfDel.equals("true")==true) {
					AlertDialog.Builder alert = new AlertDialog.Builder(Notepad.this);                                                                                
				    alert.setMessage("Are you sure?");
				    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int id) {
				        	HotOrNot info = new HotOrNot(Notepad.this);
				    		info.open();
				    		info.deleteAllEntries();
				    		info.close();
				    		// The Yes handler deletes and then rebuilds the list, since it runs
				    		// after this menu handler has already returned.
				    		refreshList();
				        }
				    });                     
				    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int id) {
				        	dialog.dismiss();
				        }
				    });
				    alert.show();
				}
				else {
					HotOrNot info = new HotOrNot(Notepad.this);
		    		info.open();
		    		info.deleteAllEntries();
		    		info.close();
				}
				// This refresh runs as soon as the branch finishes, so in the confirm case it
				// redraws the list before the user answers the dialog.
				refreshList();
		    	return true;
			case R.id.Menu3:
				// The Honnan value is set before Settings starts so that screen is told it was
				// opened from here.
				GlobalVars.setHonnan("Notepad");
				Intent intentstart = new Intent(Notepad.this, Settings.class);
		    	startActivity(intentstart);
				return true;
		}
		return true;
	}
	public void LoadThemes() {
	    // Reads the theme name, with "Brown" as the default, so a fresh install gets Theme_Brown.
	    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    loadedThemes = sharedPreferences.getString("themes", "Brown");
	}
	public void refreshList() {
		// Replaces the adapter with a new one built from a fresh query. This re-reads rows, sort
		// order and date format.
		ArrayList<SearchResults> searchResults = GetSearchResults();
		lv.setAdapter(new MyCustomBaseAdapter(this, searchResults));
	}
	
	/**
	 * Builds one SearchResults per note, holding the title and the formatted modification time,
	 * and refills the five parallel lists in the same order. The sort preference picks which query
	 * runs. Each entry shows column 4, the modification time, even when the list is sorted by
	 * creation time.
	 */
	private ArrayList<SearchResults> GetSearchResults() {
		ArrayList<SearchResults> results = new ArrayList<SearchResults>();
		SearchResults sr = new SearchResults();
		
		LoadNotepadDateFormat();
		Load24Hour();
		// Maps the saved date pattern to a formatter. When 24hour is "false", HH becomes hh with
		// an AM/PM marker. With both defaults ("HH:mm, MMM dd" and "false"), 14:05 on the third of
		// March formats as "02:05 PM, Mar 03" in an English locale. A stored pattern that matches
		// none of these leaves formatter as it was.
		if (loaded24hour.equals("false")) {
			if (loadedNPdateformat.equals("yyyy-MM-dd HH:mm")) { formatter = new SimpleDateFormat ("yyyy-MM-dd hh:mm a"); } 
			else if (loadedNPdateformat.equals("HH:mm, dd.MM.yyyy")) { formatter = new SimpleDateFormat ("hh:mm a, dd.MM.yyyy"); }
			else if (loadedNPdateformat.equals("HH:mm, MM.dd.yyyy")) { formatter = new SimpleDateFormat ("hh:mm a, MM.dd.yyyy"); }
			else if (loadedNPdateformat.equals("HH:mm, dd MMM")) { formatter = new SimpleDateFormat ("hh:mm a, dd MMM"); }
			else if (loadedNPdateformat.equals("HH:mm, MMM dd")) { formatter = new SimpleDateFormat ("hh:mm a, MMM dd"); }
		}
		else {
			if (loadedNPdateformat.equals("yyyy-MM-dd HH:mm")) { formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm"); }
			else if (loadedNPdateformat.equals("HH:mm, dd.MM.yyyy")) { formatter = new SimpleDateFormat ("HH:mm, dd.MM.yyyy"); }
			else if (loadedNPdateformat.equals("HH:mm, MM.dd.yyyy")) { formatter = new SimpleDateFormat ("HH:mm, MM.dd.yyyy"); }
			else if (loadedNPdateformat.equals("HH:mm, dd MMM")) { formatter = new SimpleDateFormat ("HH:mm, dd MMM"); }
			else if (loadedNPdateformat.equals("HH:mm, MMM dd")) { formatter = new SimpleDateFormat ("HH:mm, MMM dd"); }
		}
		
		// All five lists are cleared before refilling, so stale rows from an earlier query cannot
		// shift the indexes.
		if (NotepaditemsID.size()>0) NotepaditemsID.clear();
		if (NotepaditemsName.size()>0) NotepaditemsName.clear();
		if (NotepaditemsNote.size()>0) NotepaditemsNote.clear();
	  	if (NotepaditemsCreationDate.size()>0) NotepaditemsCreationDate.clear();
	  	if (NotepaditemsModificationDate.size()>0) NotepaditemsModificationDate.clear();
	  	LoadSort();
	  	HotOrNot info = new HotOrNot(Notepad.this);
		info.open();
		Cursor c;
		if(loadedsort.equals("Modified time")) {
			c = info.getAllTitles_notepad_accto_modificationdate("DESC");
			if(c.moveToFirst()) {	
				do { 
					NotepaditemsID.add(c.getString(0));
		    		NotepaditemsName.add(c.getString(1));
		    		NotepaditemsNote.add(c.getString(2));
		    		NotepaditemsCreationDate.add(c.getString(3));
		    		NotepaditemsModificationDate.add(c.getString(4));
		    		SearchResults sr1 = new SearchResults();
					sr1.setName(c.getString(1));
		    		// Column 4 must hold epoch milliseconds as digits. Long.valueOf throws on any
		    		// other text, and a null column throws as well.
		    		Long dateint = Long.valueOf(c.getString(4));
					String datestr = formatter.format(new Date(dateint));
		    		sr1.setModifiedTime(datestr);
					results.add(sr1);				
			    } while (c.moveToNext());
			}
		}
		else if(loadedsort.equals("Created time")) {
			// Sorted by the creation query, yet the label still comes from column 4, the
			// modification time.
			c = info.getAllTitles_notepad_accto_creationdate("DESC");
			if(c.moveToFirst()) {	
		    	do {
		    		NotepaditemsID.add(c.getString(0));
		    		NotepaditemsName.add(c.getString(1));
		    		NotepaditemsNote.add(c.getString(2));
		    		NotepaditemsCreationDate.add(c.getString(3));
		    		NotepaditemsModificationDate.add(c.getString(4));
		    		SearchResults sr1 = new SearchResults();
					sr1.setName(c.getString(1));
		    		Long dateint = Long.valueOf(c.getString(4));
					String datestr = formatter.format(new Date(dateint));
		    		sr1.setModifiedTime(datestr);
					results.add(sr1);	
		    	} while (c.moveToNext());
			}
		}
		else {
			// Alphabet order is the fallback for any sort value other than the two time-based
			// ones.
			c = info.getAllTitles_notepad_accto_alphabet("ASC");
			if(c.moveToFirst()) {	
	    		do {
	    			NotepaditemsID.add(c.getString(0));
	    			NotepaditemsName.add(c.getString(1));
	    			NotepaditemsNote.add(c.getString(2));
		    		NotepaditemsCreationDate.add(c.getString(3));
		    		NotepaditemsModificationDate.add(c.getString(4));
		    		SearchResults sr1 = new SearchResults();
		    		sr1.setName(c.getString(1));
		    		Long dateint = Long.valueOf(c.getString(4));
					String datestr = formatter.format(new Date(dateint));
		    		sr1.setModifiedTime(datestr);
					results.add(sr1);
	    		} while (c.moveToNext());
			}
		}		
		c.close();
		info.close();
		return results;
	}
	
	
	/**
	 * Builds the long-press menu for the notes list. It re-queries IDs and names in the current
	 * sort order so that the pressed position gives the right header title.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		if (v.getId()==R.id.ListView01) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
    	  
			if (NotepaditemsID.size()>0) NotepaditemsID.clear();
			if (NotepaditemsName.size()>0) NotepaditemsName.clear();

			LoadSort();
			HotOrNot info5 = new HotOrNot(Notepad.this);
			info5.open();
			Cursor c2;
			if(loadedsort.equals("Modified time")) {
				c2 = info5.getAllTitles_notepad_accto_modificationdate("DESC");
				if (c2.moveToFirst()) {	
					do { 
						NotepaditemsID.add(c2.getString(0));
	    				NotepaditemsName.add(c2.getString(1)); 
			    	} while (c2.moveToNext());
				}
			} 
			else if(loadedsort.equals("Created time")) {
				c2 = info5.getAllTitles_notepad_accto_creationdate("DESC");
				if (c2.moveToFirst()) {	
					do { 
						NotepaditemsID.add(c2.getString(0));
					  	NotepaditemsName.add(c2.getString(1)); 
				    } while (c2.moveToNext());
					}
			} 
			else {
				c2 = info5.getAllTitles_notepad_accto_alphabet("ASC");
			    if (c2.moveToFirst()) {	
					do { 
						NotepaditemsID.add(c2.getString(0));
					  	NotepaditemsName.add(c2.getString(1)); 
				    } while (c2.moveToNext());
				}
			}
			c2.close();
			info5.close();
			
			// info.position indexes the freshly filled name list. This only matches the pressed
			// row while the query order equals the adapter's order.
			menu.setHeaderTitle(NotepaditemsName.get(info.position));
			// Each item's id is its index in this array. onContextItemSelected rebuilds the same
			// array to turn the id back into a name, so both arrays must keep the same entries in
			// the same order.
			String[] menuItems = {"Edit", "Edit title", "Delete", "Duplicate note", "Set reminder", "Share", "Export to SD card"};
			for (int i = 0; i<menuItems.length; i++) {
				menu.add(Menu.NONE, i, i, menuItems[i]);
			}
		}
  	}

	public boolean onContextItemSelected(MenuItem item) {
  		// Runs the chosen long-press action. It re-reads IDs, names and note bodies in the current
  		// sort order, picks the pressed row by position, and then branches on the item name. It
  		// always returns true.
  		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();  
		int menuItemIndex = item.getItemId();  
		String[] menuItems = {"Edit", "Edit title", "Delete", "Duplicate note", "Set reminder", "Share", "Export to SD card"}; 
		// The item id set in onCreateContextMenu is the index into this array, so it maps back to
		// the label text.
		String menuItemName = menuItems[menuItemIndex];  

		if (NotepaditemsID.size()>0) NotepaditemsID.clear();
		if (NotepaditemsName.size()>0) NotepaditemsName.clear();
		if (NotepaditemsNote.size()>0) NotepaditemsNote.clear();
		LoadSort();
		HotOrNot info5 = new HotOrNot(Notepad.this);
		info5.open();
		Cursor c2;
		if(loadedsort.equals("Modified time")) {
			c2 = info5.getAllTitles_notepad_accto_modificationdate("DESC");
			if (c2.moveToFirst()) {	
				do { 
					NotepaditemsID.add(c2.getString(0));
					NotepaditemsName.add(c2.getString(1));
    				NotepaditemsNote.add(c2.getString(2)); 
		    	} while (c2.moveToNext());
			}
		}
		else if(loadedsort.equals("Created time")) {
			c2 = info5.getAllTitles_notepad_accto_creationdate("DESC");
			if (c2.moveToFirst()) {	
				do { 
					NotepaditemsID.add(c2.getString(0));
					NotepaditemsName.add(c2.getString(1));
				  	NotepaditemsNote.add(c2.getString(2)); 
			    } while (c2.moveToNext());
				}
		}
		else {
			c2 = info5.getAllTitles_notepad_accto_alphabet("ASC");
		    if (c2.moveToFirst()) {	
				do { 
					NotepaditemsID.add(c2.getString(0));
					NotepaditemsName.add(c2.getString(1));
				  	NotepaditemsNote.add(c2.getString(2)); 
			    } while (c2.moveToNext());
			}
		}
		c2.close();
		info5.close();
		
		// The title and id are final because the dialog and button handlers below read them after
		// this method returns.
		final String listItemName = NotepaditemsName.get(info.position);
		final String listItemID = NotepaditemsID.get(info.position);
		String listItemNote = NotepaditemsNote.get(info.position);
		//////////////////////  EDIT  //////////////////////
		if (menuItemName.equals("Edit")) {
	    	Intent intentstart = new Intent(Notepad.this, NotepadText.class);
		    startActivity(intentstart);
		    GlobalVars.setNoteTitle(listItemName);
		    GlobalVars.setNotepadRowID(listItemID);
		}
		//////////////////////  DELETE  //////////////////////
		else if (menuItemName.equals("Delete")) {
			LoadConfirmDelete();
			if (loadedConfDel.equals("true")==true) {
				AlertDialog.Builder alert = new AlertDialog.Builder(Notepad.this);                                                                                
				alert.setMessage("Are you sure?");
				alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						HotOrNot info3 = new HotOrNot(Notepad.this);
				  		info3.open();
				  		// The list keeps ids as strings, so they are converted to Long for
				  		// deleteNotepad. The list is then rebuilt to drop the row.
				  		info3.deleteNotepad(Long.valueOf(listItemID));				  		
				  		info3.close();
				  		refreshList();
				    }
				});                     
				alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int id) {
				    	dialog.dismiss();
				    }
				});
				alert.show();
			}
			else {
				HotOrNot info3 = new HotOrNot(Notepad.this);
			  	info3.open();
			  	info3.deleteNotepad(Long.valueOf(listItemID));
			  	info3.close();
			  	refreshList();
			}
		}
		//////////////////////  SHARE  //////////////////////
		else if (menuItemName.equals("Share")) {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			// Sends an empty recipient list, so the mail app opens with no address filled in. The
			// subject is "Note: " plus the title, and the body is the note text.
			i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
			i.putExtra(Intent.EXTRA_SUBJECT, "Note: " + listItemName);
			i.putExtra(Intent.EXTRA_TEXT, listItemNote);
			try {
			    // createChooser lets the user pick any app that accepts text/plain. If none can be
			    // started, the catch shows a toast instead of crashing.
			    startActivity(Intent.createChooser(i, "Send mail..."));
			} catch (ActivityNotFoundException ex) {
			    Toast.makeText(Notepad.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
			} 
		}
		//////////////////////  EXPORT  //////////////////////
		else if (menuItemName.equals("Export to SD card")) {		
			File directory = new File("/sdcard/B2Notepad/");
			if (!directory.exists()) { //If the dir doesn't exists create one
				// mkdirs also creates any missing parent directories. Its result is not checked,
				// and the canWrite test below decides whether anything is written.
				directory.mkdirs();
			}
			// The note title, with each "/" as "_", becomes the file name. An existing file with that
			// name is overwritten, since append is false.
			String filename = listItemName.replace("/", "_") + ".txt";
			File yourFile = new File(directory, filename);
			// When the directory cannot be written, nothing is exported and no message is shown.
			if (directory.canWrite()) {
				try {
					FileWriter filewriter = new FileWriter(yourFile, false);
					BufferedWriter out = new BufferedWriter(filewriter);
					try {
						out.write(listItemNote);
					} finally {
						// Closing in finally flushes the buffered text and releases the file even
						// when write throws. The IOException then reaches the outer catch.
						out.close();
					}
					Toast.makeText(Notepad.this, "File exported to /sdcard/B2Notepad/" + filename, Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					Toast.makeText(Notepad.this, "There was a problem during the export", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}
		//////////////////////  RENAME  //////////////////////
		else if (menuItemName.equals("Edit title")) {
			// The rename dialog is prefilled with the current title. Save writes the new title
			// with the current time as its modification time, then refreshes the list.
			dialog_rename = new Dialog(Notepad.this,R.style.PauseDialog);
			dialog_rename.setContentView(R.layout.dialog_notepad_rename);
			dialog_rename.setTitle(getResources().getString(R.string.notepad_dialog_rename));
			dialog_rename.setCancelable(true);
			
			et_rename=(EditText) dialog_rename.findViewById(R.id.et_item_name);
			et_rename.setText(listItemName);
			Button btn_Save = (Button) dialog_rename.findViewById(R.id.btn_save_pr);
			btn_Save.setOnClickListener(new Button.OnClickListener() {  
			public void onClick(View v) {
				Date date = new Date();
				Long dateint = date.getTime();
		    	String datestr = String.valueOf(dateint);
		    	HotOrNot info = new HotOrNot(Notepad.this);
			  	info.open();
			  	// The title and the modification time are updated together, so a renamed note
			  	// moves to the top when the list is sorted by modified time.
			  	info.updateNotepadTitle(Long.valueOf(listItemID), et_rename.getText().toString(), datestr);
				info.close();
				refreshList();
				dialog_rename.dismiss();                  
			}});    		
			Button btn_Cancel = (Button) dialog_rename.findViewById(R.id.btn_cancel_pr);
			btn_Cancel.setOnClickListener(new Button.OnClickListener() {  
			public void onClick(View v) {      
				dialog_rename.dismiss();      
			}});    		
			dialog_rename.show();
		}
		//////////////////////  DUPLICATE  //////////////////////
		else if (menuItemName.equals("Duplicate note")) {
			// Duplicating inserts a new row with the same title and body, and sets both its
			// creation and modification times to now.
			Long dateint = new Date().getTime();
	    	String datestr = String.valueOf(dateint);
	    	HotOrNot info3 = new HotOrNot(Notepad.this);
		  	info3.open();
		  	info3.populate_notepad(listItemName, listItemNote, datestr, datestr);
			info3.close();
			refreshList();
		}
		//////////////////////  ADD REMINDER  //////////////////////
		else if (menuItemName.equals("Set reminder")) {
			// Opens the reminder dialog. It must be assigned before updateDisplay runs, because
			// updateDisplay looks up its date button in dialog_reminder.
			dialog_reminder = new Dialog(Notepad.this,R.style.PauseDialog);
			dialog_reminder.setContentView(R.layout.dialog_setreminder);
			dialog_reminder.setTitle(listItemName);
			dialog_reminder.setCancelable(true);
			Calendar c = Calendar.getInstance();
	        // The fields start at the current moment, so the buttons and pickers open on now.
	        mYear = c.get(Calendar.YEAR);
	        mMonth = c.get(Calendar.MONTH);
	        mDay = c.get(Calendar.DAY_OF_MONTH);
	        mHour = c.get(Calendar.HOUR_OF_DAY);
	        mMinute = c.get(Calendar.MINUTE);
	        updateDisplay(); 
	        btn_Time = (Button)dialog_reminder.findViewById(R.id.pickTime);
	        String timestr = mHour+":"+mMinute;
	        // The pattern "H:m" accepts unpadded text, so a time like 9:5 parses, and the label
	        // then shows 09:05 AM, or 09:05 with the 24-hour setting.
	        SimpleDateFormat formatter3 = new SimpleDateFormat ("H:m");
	        try { timebtn = formatter3.parse(timestr); } catch (ParseException e) { e.printStackTrace(); }
	        Load24Hour();
	        if (loaded24hour.equals("false")) {
	        	SimpleDateFormat formatter4 = new SimpleDateFormat ("hh:mm a");
	        	btn_Time.setText(formatter4.format(timebtn));
	        }
	        else {
	        	SimpleDateFormat formatter4 = new SimpleDateFormat ("HH:mm");
	        	btn_Time.setText(formatter4.format(timebtn));
	        }
	        btn_Date = (Button)dialog_reminder.findViewById(R.id.pickDate);
			
	        btn_Date.setOnClickListener(new View.OnClickListener() {
	            // showDialog asks onCreateDialog for DATE_DIALOG_ID the first time only. Later
	            // calls reuse that activity-managed dialog.
	            public void onClick(View v) { showDialog(DATE_DIALOG_ID); }
	        });
			
	        btn_Time.setOnClickListener(new View.OnClickListener() {
	        	public void onClick(View v) {
	        		// The picker is always built in 24-hour view from the current mHour and
	        		// mMinute. Only the button label follows the 24hour preference.
	        		timePickDialog = new TimePickerDialog(v.getContext(),new TimePickHandler(), mHour, mMinute, true);
	        		timePickDialog.show();
	        	}});
			Intent myIntent = new Intent(Notepad.this, MyAlarmService.class);
			myIntent.putExtra("id", listItemID);
			// The note id is used as the request code and is also added as an "id" extra, so each
			// note gets its own PendingIntent, while reopening the dialog for the same note
			// rebuilds an equal one. Integer.valueOf throws if the id is not numeric.
			final PendingIntent pendingIntent = PendingIntent.getService(Notepad.this, Integer.valueOf(listItemID), myIntent, 0);
	        btn_ClearAlarm=(Button)dialog_reminder.findViewById(R.id.clearDateAndTime);
	        btn_ClearAlarm.setOnClickListener(new View.OnClickListener() {
	        	public void onClick(View v) {
	        		// Save schedules this same PendingIntent, so this note's alarm is cancelled.
	        		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	        		alarmManager.cancel(pendingIntent);
	        		dialog_reminder.dismiss();
	        	}});
	        
			Button btn_Save = (Button) dialog_reminder.findViewById(R.id.ReminderSave);
			btn_Save.setOnClickListener(new Button.OnClickListener() {  
			public void onClick(View v) {      
				String str_date;
				AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				// Builds day-month-year hour:minute text for formatterA. For example, mDay 5,
				// mMonth 2, mHour 9 and mMinute 7 give "5-3-<year> 9:7", where mMonth + 1 turns
				// index 2 into month 3.
				str_date = mDay+"-"+(mMonth+1)+"-"+mYear+" "+mHour+":"+mMinute;
				SimpleDateFormat formatterA = new SimpleDateFormat ("d-M-yyyy H:m");
		    	try { DateA = formatterA.parse(str_date); } catch (ParseException e) { e.printStackTrace(); }
		    	// If parsing failed, DateA keeps the value from an earlier save, or null on the
		    	// first one.
		    	Long longDate = DateA.getTime();
		    	
		    	HotOrNot alarminfo = new HotOrNot(Notepad.this);
		    	alarminfo.open();
		    	// Stores the reminder time as epoch milliseconds on the note's row before the
		    	// alarm is set.
		    	alarminfo.updateNotepadAlarm(Long.valueOf(listItemID), longDate);
		    	alarminfo.close();
		    	
		    	if (NotepaditemsID.size()>0) NotepaditemsID.clear();
				if (NotepaditemsName.size()>0) NotepaditemsName.clear();
				if (NotepaditemsNote.size()>0) NotepaditemsNote.clear();
				if (NotepaditemsAlarm.size()>0) NotepaditemsAlarm.clear();
				
		    	HotOrNot alarminfo2 = new HotOrNot(Notepad.this);
		    	alarminfo2.open();
		    	// Re-reads every note in the helper's unsorted query. Column 6 is the stored alarm
		    	// value.
		    	Cursor c = alarminfo2.getAllTitles_notepad();
				if(c.moveToFirst()) {	
			  		do { 
			  			NotepaditemsID.add(c.getString(0));
			    		NotepaditemsName.add(c.getString(1));
			    		NotepaditemsNote.add(c.getString(2));
			    		NotepaditemsAlarm.add(c.getString(6));
			    	} while (c.moveToNext());
				}
				c.close();
				alarminfo2.close();
				Calendar cal_present = Calendar.getInstance();
		        cal_present.setTimeInMillis(System.currentTimeMillis());
				Calendar calendar2 = Calendar.getInstance();
				calendar2.setTimeInMillis(longDate);
				int ev=calendar2.get(Calendar.YEAR);
				int ho=calendar2.get(Calendar.MONTH);
				int nap=calendar2.get(Calendar.DAY_OF_MONTH);
				int ora=calendar2.get(Calendar.HOUR_OF_DAY);
				int perc=calendar2.get(Calendar.MINUTE);
				// Rebuilds the time from its fields with seconds set to 0, so the alarm lands on
				// the chosen minute.
				calendar2.set(ev, ho, nap, ora, perc, 0);
				// RTC_WAKEUP fires at wall-clock time and wakes the device, then delivers the
				// note's PendingIntent to MyAlarmService. A later set with the same PendingIntent
				// replaces the earlier one.
				alarmManager.set(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), pendingIntent);
				dialog_reminder.dismiss();                  
			}});    		
			Button btn_Cancel = (Button) dialog_reminder.findViewById(R.id.ReminderCancel);
			btn_Cancel.setOnClickListener(new Button.OnClickListener() {  
				public void onClick(View v) {      
					dialog_reminder.dismiss();      
				}});    		
				dialog_reminder.show();   	
		}				
		return true;
  	}		
/*//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 * //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 * ////////////////////////////////////////////                      ///////////////////////////////////////////////////////////////
 * /////////////////////////////////////    Save and Remember    ///////////////////////////////////////////////////////////////
 * ////////////////////////////////////////////                      ///////////////////////////////////////////////////////////////
 * //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 * //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////// */
  	public void SaveRuns(String key, int value) {
  	    // Saves an int under the given key and commits it at once, so the count survives even if
  	    // the app is closed right after.
  	    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
  	    SharedPreferences.Editor editor = sharedPreferences.edit();
  	    editor.putInt(key,value);
  	    editor.commit();
  	}
  	public void LoadRuns() {
  	    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
  	    // When no count is stored, it defaults to 1, which matches no milestone, so the first
  	    // launch never prompts.
  	    loadedruns = sharedPreferences.getInt("runs", 1);
  	}
	public void SaveRated(String key, String value) {
  	    // Saves a string preference with a blocking commit. It is used to store "true" under
  	    // "rated".
  	    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
  	    SharedPreferences.Editor editor = sharedPreferences.edit();
  	    editor.putString(key,value);
  	    editor.commit();
  	}
  	public void LoadRated() {
  	    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
  	    loadedrated = sharedPreferences.getString("rated", "false");
  	}
  	
	public void LoadNotepadDateFormat() {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The default pattern "HH:mm, MMM dd" is one of the five values that GetSearchResults and
		// updateDisplay recognise.
		loadedNPdateformat = sharedPreferences.getString("notepaddateformat", "HH:mm, MMM dd");
	}
	public void SaveSort(String key, String value) {
  	    // Writes a string preference under the given key and commits it at once.
  	    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
  	    SharedPreferences.Editor editor = sharedPreferences.edit();
  	    editor.putString(key,value);
  	    editor.commit();
  	}
	public void LoadSort() {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Only "Modified time" and "Created time" have their own queries. Any other stored text
		// sorts alphabetically.
		loadedsort = sharedPreferences.getString("notepadsort", "Modified time");
	}
	public void LoadConfirmDelete() {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Confirmation before deleting is off unless the stored value is exactly "true".
		loadedConfDel = sharedPreferences.getString("confdel", "false");
	}
	public void Load24Hour() {
	    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    // Any value other than "false" selects 24-hour labels in the branches that read this
	    // field.
	    loaded24hour = sharedPreferences.getString("24hour", "false");
	}
	public void LoadColor1() {
	    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    // The list text color defaults to black when none is stored.
	    loadedtextcolor1 = sharedPreferences.getInt("textcolor1", Color.BLACK);
	}
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////                        ///////////////////////////////////////////////////////////////
////////////////////////////////////////////     Other Actions      ///////////////////////////////////////////////////////////////
////////////////////////////////////////////                        ///////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	protected Dialog onCreateDialog(int id) {
		// Creates the activity-managed dialog for showDialog. Only DATE_DIALOG_ID is recognised,
		// and it opens a DatePickerDialog on mYear, mMonth and mDay. Any other id returns null.
		Dialog dialog;		
		switch (id) {
        	case DATE_DIALOG_ID:
        		dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        		break;
        	default:
        		dialog = null;
        		break;
		}
		return dialog;
	}
	
  	/**
  	 * Stores the picked date in the shared fields, so a later Save uses it, and refreshes the date
  	 * button text.
  	 */
  	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, 
        int monthOfYear, int dayOfMonth) {
        	mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
	};
	
  	/**
  	 * Formats the current date fields for the reminder dialog's date button, using the date part
  	 * of the saved list pattern.
  	 */
  	private void updateDisplay() {
  		builder1 = new StringBuilder();
  		builder1.append(mMonth+1).append("-").append(mDay).append("-").append(mYear).append(" ");
  		// Builds day/month/year text for a round trip through a Date. For example, day 5 with
  		// mMonth 2 gives "5/3/<year>", which the "dd/MM/yyyy" parser accepts without zero padding.
  		String timechanged = mDay + "/" + String.valueOf(mMonth + 1) + "/" + mYear;
  		SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy");
  		
        try { datebtn = formatter.parse(timechanged); } catch (ParseException e) { e.printStackTrace(); }        
        LoadNotepadDateFormat();
        // Keeps only the date portion of the list pattern. With the default "HH:mm, MMM dd", the
        // button shows text like "Mar 05" in an English locale.
        if (loadedNPdateformat.equals("yyyy-MM-dd HH:mm")) { formatter2 = new SimpleDateFormat ("yyyy-MM-dd"); } 
		else if (loadedNPdateformat.equals("HH:mm, dd.MM.yyyy")) { formatter2 = new SimpleDateFormat ("dd.MM.yyyy"); }
		else if (loadedNPdateformat.equals("HH:mm, MM.dd.yyyy")) { formatter2 = new SimpleDateFormat ("MM.dd.yyyy"); }
		else if (loadedNPdateformat.equals("HH:mm, dd MMM")) { formatter2 = new SimpleDateFormat ("dd MMM"); }
		else if (loadedNPdateformat.equals("HH:mm, MMM dd")) { formatter2 = new SimpleDateFormat ("MMM dd"); }
        datestringbtn = formatter2.format(datebtn);
        // The button is looked up in dialog_reminder, so this must run only while that dialog
        // exists.
        btn_Date = (Button)dialog_reminder.findViewById(R.id.pickDate);
        btn_Date.setText(datestringbtn);
        datesetto = mDay + "/" + String.valueOf(mMonth + 1) + "/" + mYear;
	}
  	
  	/**
  	 * Feeds SearchResults into notepad_row views. getItem returns the SearchResults object, which
  	 * the item click handler casts back to read the name.
  	 */
  	public class MyCustomBaseAdapter extends BaseAdapter {
  		private ArrayList<SearchResults> searchArrayList;
  		/**
  		 * Shadows the outer fields of the same names, so LoadNPFontSize2 fills the adapter's own
  		 * copies. loadedFontType is not redeclared, so LoadFontType writes the activity's field.
  		 */
  		String loadedNPfontsize2;
  		
  		private LayoutInflater mInflater;
  		SharedPreferences sharedPreferences;
   		public MyCustomBaseAdapter(Context context, ArrayList<SearchResults> results) {
   			searchArrayList = results;
   			mInflater = LayoutInflater.from(context);
  		}
   		public int getCount() {
   			return searchArrayList.size();
   		}
   		public Object getItem(int position) {
   			return searchArrayList.get(position);
   		}
   		public long getItemId(int position) {
   			// The position serves as the row id. Database ids come from the parallel lists
   			// instead.
   			return position;
   		}
   		
   		public View getView(int position, View convertView, ViewGroup parent) {
   			ViewHolder holder;
   			// Size, typeface and color are applied only when a row is first inflated. Recycled
   			// rows keep that styling and just get new text.
   			if (convertView == null) {
   				convertView = mInflater.inflate(R.layout.notepad_row, null);
   				holder = new ViewHolder();

   				holder.txtName = (TextView) convertView.findViewById(R.id.name);
   				holder.txtModifiedTime = (TextView) convertView.findViewById(R.id.cityState);
   				
   				LoadNPFontSize2();
   				// Sizes pass through GetPixelsFromDips; for example, 12 at density 1.5 becomes 18.
   				if (loadedNPfontsize2.equals("Small")) { holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetPixelsFromDips(10)); holder.txtModifiedTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetPixelsFromDips(6)); }
				else if (loadedNPfontsize2.equals("Big")) { holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetPixelsFromDips(16)); holder.txtModifiedTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetPixelsFromDips(12)); }
				else if (loadedNPfontsize2.equals("Large")) { holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetPixelsFromDips(20)); holder.txtModifiedTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetPixelsFromDips(16)); }
				else { holder.txtName.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetPixelsFromDips(12)); holder.txtModifiedTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetPixelsFromDips(8)); }
   				LoadFontType();
   				LoadColor1();
   				// Matches the font preference against each name. A match loads that asset, bold
   				// for the title and regular for the time. Sans and Serif use the built-in
   				// families. If no branch matches, the layout's typeface and color stay as they
   				// are.
   				for (int i = 0; i < fonttypes.size(); i++)
   				if(loadedFontType.equals(fonttypes.get(i))) {
   					Typeface font1b = Typeface.createFromAsset(getAssets(), "fonts/" + fonttypes.get(i) + ".ttf");
   					Typeface fontb = Typeface.create(font1b, Typeface.BOLD);
   					holder.txtName.setTypeface(fontb);
   					holder.txtModifiedTime.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fonttypes.get(i) + ".ttf"));
   					holder.txtName.setTextColor(loadedtextcolor1); 
   					holder.txtModifiedTime.setTextColor(loadedtextcolor1);
   				}
   				else if(loadedFontType.equals("Sans")) {
   					holder.txtName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD); 
   					holder.txtModifiedTime.setTypeface(Typeface.SANS_SERIF); 
   					holder.txtName.setTextColor(loadedtextcolor1); 
   					holder.txtModifiedTime.setTextColor(loadedtextcolor1);
   				}
   				else if(loadedFontType.equals("Serif")) {
   					holder.txtName.setTypeface(Typeface.SERIF, Typeface.BOLD); 
   					holder.txtModifiedTime.setTypeface(Typeface.SERIF); 
   					holder.txtName.setTextColor(loadedtextcolor1); 
   					holder.txtModifiedTime.setTextColor(loadedtextcolor1);
   				}
   				
   				convertView.setTag(holder);
   			} else {
   				holder = (ViewHolder) convertView.getTag();
   			}
   			// Fills the title and time text on every call, for new and recycled rows alike.
   			holder.txtName.setText(searchArrayList.get(position).getName());
   			holder.txtModifiedTime.setText(searchArrayList.get(position).getModifiedTime());	
   			
   			return convertView;
   		}
   		public void LoadNPFontSize2() {
   			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
   			// The font size preference defaults to "Normal", which reaches the else branch in
   			// getView.
   			loadedNPfontsize2 = sharedPreferences.getString("notepadfontsize2", "Normal");
   		}
   		public void LoadFontType() {
			sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// The font type defaults to "Sans", which selects the built-in sans-serif family.
			loadedFontType = sharedPreferences.getString("fonttype", "Sans");
		}
   		
   		/**
   		 * Caches the two TextViews in the row's tag, so recycled rows skip findViewById.
   		 */
   		class ViewHolder {
   			TextView txtName;
  			TextView txtModifiedTime;
 		}
  	}
  	
  	/**
  	 * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dips at density
  	 * 1.5 gives 15.0 + 0.5, which truncates to 15.
  	 */
  	public int GetPixelsFromDips(float dips)
	{
	     // Get the screen's density scale
	     final float scale = getResources().getDisplayMetrics().density;
	     // Convert the dps to pixels, based on density scale
	     return (int) (dips * scale + 0.5f);
	}
  	
  	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On a configuration change, the MobFox banner is paused and then resumed.
        mobfoxView.pause();
        mobfoxView.resume();
    }
	
  	@Override
	public void onDestroy(){
		// adView exists only if a fallback banner was created, so the null check avoids destroying
		// a banner that was never made.
		if(adView!=null){
			adView.destroy();
		}
		super.onDestroy();
	}
  	
  	/**
  	 * Receives the time picked in the reminder dialog. It stores the hour and minute for Save,
  	 * relabels the time button in the preferred clock style, and records the time as text.
  	 */
  	private class TimePickHandler implements TimePickerDialog.OnTimeSetListener {
		public void onTimeSet(TimePicker view, int hour, int minute) {
			Load24Hour();
			String timestr = hour+":"+minute;
			SimpleDateFormat formatter3 = new SimpleDateFormat ("H:m");
			mHour=hour; mMinute=minute;
			// The pattern "H:m" parses unpadded input such as "7:3", which then displays as
			// "07:03" or "07:03 AM".
			try { timebtn = formatter3.parse(timestr); } catch (ParseException e) { e.printStackTrace(); }
	        
			if (loaded24hour.equals("false")) {
				btn_Time = (Button)dialog_reminder.findViewById(R.id.pickTime);
				SimpleDateFormat formatter4 = new SimpleDateFormat ("hh:mm a");
				btn_Time.setText(formatter4.format(timebtn));
			}
	        else {
	        	btn_Time = (Button)dialog_reminder.findViewById(R.id.pickTime);
				SimpleDateFormat formatter4 = new SimpleDateFormat ("HH:mm");
				btn_Time.setText(formatter4.format(timebtn));
	        }
	        timesetto = hour + ":" + minute;
			// hide keeps the dialog object alive. Each click on the time button builds a new
			// picker anyway.
			timePickDialog.hide();
		}
	}
}
