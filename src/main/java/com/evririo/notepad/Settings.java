/*
 * Shows a settings screen where each option row or checkbox reads its value from the app's default
 * SharedPreferences and writes it back as soon as the user changes it. onCreate looks up every row
 * and wires its listener. Checkboxes get their stored value before their listener is attached.
 * Dialog-based options reload their stored value each time the dialog opens, so the preselected
 * entry always matches the latest save. Data actions go through HotOrNot to read notes and to
 * store the password, and they write a CSV file, one text file per note or a raw database copy
 * under a fixed /sdcard folder. Pressing Back starts one of two note activities, chosen by
 * GlobalVars.getHonnan().
 */
package com.evririo.notepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Settings extends Activity
{

	int a;
	int bi;
	/**
	 * Every LoadX and SaveX helper assigns this field before using it, so no helper depends on an
	 * earlier call having set it.
	 */
	SharedPreferences sharedPreferences;
	/**
	 * Built in onKeyDown; its target depends on GlobalVars.getHonnan() at the moment Back is
	 * pressed.
	 */
	Intent intentback;
	/**
	 * Index preselected in the sort dialog: 0 for "Modified time", 1 for "Created time", and 2 for
	 * anything else.
	 */
	int selectsort;
	/**
	 * The loaded* fields cache one preference each and are only current right after their matching
	 * LoadX call, which is why the listeners call the loader again before they read them.
	 */
	String loadednumoftenused;
	String loadednummostrecentlyused;
	String loadedFontSize;
	String loadedFontSize2;
	String loadedFontSizeGrp;
	String loadedFontSizeChld;
	String loadedFontType;
	String loadedDefPri;
	String loadedConfDel;
	String loaded24hour;
	String loadednotesitalic;
	String loadedcharcount;
	String loadedCapital;
	String loadedStrikethrough;
	String loadedshowhints;
	String loadedshow0quantity;
	String loadedshow1quantity;
	/**
	 * Priority colors are stored as packed ARGB ints through putInt, unlike most other options,
	 * which are stored as strings.
	 */
	int loadedlowcolor;
	int loadedmedcolor;
	int loadedhighcolor;
	String loadedThemes;
	String loadedautocomplete;
	String loadedNPdateformat;
	String loadedhorizontallines;
	String loadednotepadfontsize;
	String loadedNPfontsize;
	String loadedNPfontsize2;
	/**
	 * Preselected index in the date-format dialog. It is a field, so a stored pattern that matches
	 * none of the five branches leaves the previous index in place (0 on first use).
	 */
	int select;
	/**
	 * Preselected index for the six-entry font size dialog, with the same carry-over behaviour as
	 * select.
	 */
	int select_npfontsize;
	/**
	 * Preselected index for the four-entry font size dialog.
	 */
	int select_npfontsize2;
	/**
	 * Sort mode string read from the "notepadsort" key.
	 */
	String loadedsort;
	String loadedttslang;
	/**
	 * Preselected index 0..6 in the text-to-speech language dialog.
	 */
	int select_ttslang;
	/**
	 * Holds the string flag "true" or "false" from the "showpassword" key, not the password
	 * itself; the password is read from HotOrNot.
	 */
	String loadedpassword;
	/**
	 * Text colors the two AmbilWarnaDialog pickers start from, filled by LoadColor1 and
	 * LoadColor2.
	 */
	int loadedtextcolor1;
	int loadedtextcolor2;
	
	/**
	 * Password text taken from column 1 of the last row of HotOrNot.getPassword(); it is compared
	 * with what the user typed.
	 */
	String getpass;
	Cursor c2;
	/**
	 * Mode of the password dialog: "newpass", "turnoff" or "resetorturnoffpass". It is set when
	 * the dialog opens and when cbShowPass2 toggles, and the save button branches on it.
	 */
	String pass_op;
	Cursor c3;
	/**
	 * Column 0 of the password row, parsed to a long when the password is updated.
	 */
	String getpassID;
	/**
	 * Position and text of the last item reported by MyOnItemSelectedListener.
	 */
	int valasztottRowNum;
	String valasztott;
	
	/**
	 * Counts the note files written during the per-note export, so that the summary toast only
	 * appears when at least one file was created.
	 */
	int db;
	EditText et_ertek1, et_ertek2, et_pass, et_newpass, et_confirmpass;
	public Editable etext_ertek1, etext_ertek2;
	String etext_pass, etext_newpass, etext_confirmpass;
	/**
	 * CSV writers for the spreadsheet export; both are opened and closed within a single click.
	 */
	FileWriter filewriterCSV;
	BufferedWriter outCSV;
	/**
	 * Date pattern chosen from the stored format and the 24-hour flag; it turns stored timestamps
	 * into readable text for the CSV.
	 */
	SimpleDateFormat formatter;
	boolean active;
	String color_active, color_inactive;
	
	/**
	 * Dialogs are rebuilt on every click and kept in fields so that the nested listeners can
	 * dismiss them.
	 */
	Dialog dialog_fonttypes, dialog_numrecordoftenused, dialog_numrecordsmostrecentlyused, dialog_pass, dialog_more,
	dialog_newpass, dialog_confirmpass, dialog_manageprlists;
	/**
	 * Builders are created fresh per click, so each dialog reflects the preferences as they are at
	 * that moment.
	 */
	AlertDialog.Builder builderColor, builderCapital, builderDefPri, buildersort, builderTTSlang, builderThemes, builderNPDateFormat, builderNPFontSize, builderNPFontSize2;		
	
	LinearLayout llFontType, llColor1, llColor2, llNotesFontSize, llNotesFontSize2, llNotepadFontSize, llRecentChanges, llLowColor,
	llRestore, llSort, llExport, llExport2, llBackup, llFAQ, llPassword, llImport, llTermsOfUse, llRemoveAds, llNotepadTTSLang,
	llNumOftenUsed, llNumMRUsed, llAClist, llDefaultPriority, llThemes, llNotepadDateType, llAbout, llMore, ll24Hour, llCapitalization;
	
	/**
	 * Checkboxes mirror string preferences "true"/"false"; only the exact string "true" shows as
	 * checked.
	 */
	CheckBox ch24Hour, chConfirmDelete, chNotesItalic, chCharCount, chCapitalization, chStrikethrough, 
	  ch0quantity, ch1quantity, chShowHints, chAutoComplete, chHorizontalLines, cbShowPass, cbShowPass2, chPassword;
	
	/**
	 * Only font_2, font_3, font_4, font_6, font_7 and font_8 are bound, each time the font dialog
	 * opens.
	 */
	RadioButton font_1, font_2, font_3, font_4, font_5, font_6, font_7, font_8, font_9, font_10,font_11, font_12, font_13, font_14, font_15;
	
    /**
     * Bound when the password dialog opens; the save button reads their text at click time.
     */
    EditText pass_current_et, pass_new_et, pass_confirm_et;
      Editable pass_current;
    String  pass_new1, pass_current1, pass_confirm1;
    Editable pass_new;
    Editable pass_confirm;
    Button btn_OKPass, btn_SavePass, btn_CancelPass, font1, font2, font3, font4, font5, fontclicked, fontunclicked;
     ListView acLV;
     Spinner sp;
     SeekBar seekBar, seekBar2, seekBar3, seekBar4, seekBar5, seekBar6;

	int colorCurrentL, colorCurrentM, colorCurrentH;	
	int newcolorL, newcolorM, newcolorH; 
	ArrayList<String> todoItemsID  = new ArrayList<String>();
	ArrayList<String> todoItemsNAME  = new ArrayList<String>();
	ArrayList<String> todoItemsNOTE  = new ArrayList<String>();
	ArrayList<String> todoItemsCREATDATE  = new ArrayList<String>();
	ArrayList<String> todoItemsMODIDATE  = new ArrayList<String>();

	ArrayList<String> lv_arr = new ArrayList<String>();
	List<Button> buttonArray = new ArrayList<Button>();
	
	/**
	 * Working lists for the per-note export and for unlocking notes; they are cleared before each
	 * refill so repeated clicks do not duplicate entries.
	 */
	ArrayList<String> NotepaditemsName  = new ArrayList<String>();
	ArrayList<String> NotepaditemsNote  = new ArrayList<String>();
	ArrayList<String> NotepaditemsID  = new ArrayList<String>();
	ArrayList<String> NotepaditemsLock  = new ArrayList<String>();
	
	ArrayList<String> ac_items  = new ArrayList<String>();
	ArrayList<String> ac_itemsID  = new ArrayList<String>();

	boolean canceled;
    boolean is_password_set;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before any findViewById call below, because every lookup searches
		// this content view.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		
		color_active="#000000";
		color_inactive="#8E887B";
				
		// Screen density converts dp to pixels; for example, a density of 1.5 makes 30 dp into 45
		// px.
		final float scale = getResources().getDisplayMetrics().density;
		int dps_big =30;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5 is
		// 22.5, plus 0.5 gives 23.0, so the result is 23.
		int pixels_big = (int) (dps_big * scale + 0.5f);
		int dps_small =15;
		int pixels_small = (int) (dps_small * scale + 0.5f);

		// Tapping this row opens a color picker for the first text color.
		llColor1 =(LinearLayout) findViewById(R.id.llColor1);      
		//Set Listener
		llColor1.setOnClickListener(new OnClickListener()
		{@Override
			public void onClick(View v) 
			{
                // Must run before the dialog is built, because the dialog's start color is read
                // from loadedtextcolor1 (black when nothing is stored).
                LoadColor1();

	       // Initialize color dialog           
 		final AmbilWarnaDialog dialog1 = new AmbilWarnaDialog(Settings.this, loadedtextcolor1, new AmbilWarnaDialog.OnAmbilWarnaListener() 
		{    
		// Cancelling leaves the stored color as it was.
		public void onCancel(AmbilWarnaDialog dialog) 
		{
        }   
		public void onOk(AmbilWarnaDialog dialog, int color) 
		{            
			// Saved at once under "textcolor1", which is the same key LoadColor1 reads, so the
			// next picker starts from this color.
			SaveColor1("textcolor1", color);  
        }});           
 		dialog1.show();       
	}}
	);
		
		// The second color row is the view with id llColor3; it follows the same load, pick and
		// save steps under key "textcolor2".
		llColor2 =(LinearLayout) findViewById(R.id.llColor3);      
		//Set Listener
		llColor2.setOnClickListener(new OnClickListener()
		{@Override
			public void onClick(View v) 
			{
                // Refreshes loadedtextcolor2 so the picker opens on the last saved color.
                LoadColor2();

	       // Initialize color dialog           
 		final AmbilWarnaDialog dialog1 = new AmbilWarnaDialog(Settings.this, loadedtextcolor2, new AmbilWarnaDialog.OnAmbilWarnaListener() 
		{    
		public void onCancel(AmbilWarnaDialog dialog) 
		{
        }   
		public void onOk(AmbilWarnaDialog dialog, int color) 
		{            
			// Stored under "textcolor2", matching the key read by LoadColor2.
			SaveColor2("textcolor2", color);  
        }});           
 		dialog1.show();       
	}}
	);

        
// Tapping this row opens a dialog of font choices; a choice saves at once and closes the dialog.
llFontType =(LinearLayout) findViewById(R.id.llFontType);       

        	//Set Listener
	llFontType.setOnClickListener(new OnClickListener()
	{@Override
		public void onClick(View v) 
		{
			// A new dialog and new radio button bindings are made on every tap, so no state
			// carries over between openings.
			dialog_fonttypes = new Dialog(Settings.this, R.style.PauseDialog);
			dialog_fonttypes.setContentView(R.layout.dialog_fonttypes2);
			// The title is padded with five spaces on each side.
			dialog_fonttypes.setTitle("     "+getResources().getString(R.string.dialog_fonttypes_select_font_size)+"     ");
			dialog_fonttypes.setCancelable(true);
			


			// Options 2 and 3 keep their default look, while options 4, 6, 7 and 8 are drawn in
			// the asset font they select, so each choice previews itself.
			font_2= (RadioButton) dialog_fonttypes.findViewById(R.id.option2);
			font_3= (RadioButton) dialog_fonttypes.findViewById(R.id.option3);
			font_4= (RadioButton) dialog_fonttypes.findViewById(R.id.option4);
			font_4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SFCartoonistHand.ttf"));
			font_6= (RadioButton) dialog_fonttypes.findViewById(R.id.option6);
			font_6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SunsetSerialLight.ttf"));
			font_7= (RadioButton) dialog_fonttypes.findViewById(R.id.option7);
			font_7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MetaphorItalic.ttf"));
			font_8= (RadioButton) dialog_fonttypes.findViewById(R.id.option8);
			font_8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MadsScrawl.ttf"));
	              
              
	        // Each option stores a font name under "fonttype"; LoadFontType falls back to "Sans"
	        // when nothing is stored.
	        font_2.setOnClickListener(new OnClickListener() {
             	     public void onClick(View v) {
                	    SaveFontType("fonttype","Sans");
			dialog_fonttypes.dismiss();
             	     }
          		});
                    
          	font_3.setOnClickListener(new OnClickListener() {
            	    public void onClick(View v) {
                	  SaveFontType("fonttype","Serif");
          		  dialog_fonttypes.dismiss();
		    }
			});
          
		font_4.setOnClickListener(new OnClickListener() {
        	      public void onClick(View v) {
               	    SaveFontType("fonttype","SFCartoonistHand");
			dialog_fonttypes.dismiss();
                   }
		});
  
		font_6.setOnClickListener(new OnClickListener() {
        	      public void onClick(View v) {
               	    SaveFontType("fonttype","SunsetSerialLight");
			dialog_fonttypes.dismiss();
                   }
		  });
            
		font_7.setOnClickListener(new OnClickListener() {
        	      public void onClick(View v) {
               	    SaveFontType("fonttype","MetaphorItalic");
			dialog_fonttypes.dismiss();
                }
            });
                    
            font_8.setOnClickListener(new OnClickListener() {
        	    public void onClick(View v) {
               	SaveFontType("fonttype","MadsScrawl");
			dialog_fonttypes.dismiss();
         
		}
            });
            
			// Nothing is saved on cancel; only a tap on an option writes the preference.
			dialog_fonttypes.show();

	}}
	);

        
        // The stored value is applied before the listener is attached, so the initial setChecked
        // does not trigger a save.
        ch24Hour = (CheckBox) findViewById(R.id.ch24Hour); 
        
        // Load 24 hour setting
		Load24Hour();
		// Any stored value other than the exact string "true" leaves the box unchecked; the
		// default is "false".
		if (loaded24hour.equals("true")){
			ch24Hour.setChecked(true);
		}else{ 
			ch24Hour.setChecked (false);
		}
		
		// Saves the strings "true" or "false" rather than a boolean, because Load24Hour reads the
		// key with getString.
		ch24Hour.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) 
            {
                // buttonView.isChecked() has the same value as the isChecked parameter here.
                if (buttonView.isChecked()) {
                	Save24Hour("24hour","true");
                } 
                 else
                {
                	Save24Hour("24hour","false");
                }
            }});
		
		// Same pattern as the 24-hour box, using key "confdel" with default "false".
		chConfirmDelete = (CheckBox) findViewById(R.id.chConfirmDelete); 
        
        // Load confirm delete setting
		LoadConfirmDelete();
		if (loadedConfDel.equals("true")){
			chConfirmDelete.setChecked(true);
		}else{ 
			chConfirmDelete.setChecked (false);
		}
		
		chConfirmDelete.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) 
            {
                if (buttonView.isChecked()) {
                	SaveConfirmDelete("confdel","true");
                } 
                 else
                {
                	SaveConfirmDelete("confdel","false");
                }
            }});

        
		    // Same pattern using key "notesitalic" with default "false".
		    chNotesItalic = (CheckBox) findViewById(R.id.chNotesItalic); 
	        
			LoadNotesItalic();
			if (loadednotesitalic.equals("true")){
				chNotesItalic.setChecked(true);
			}else{ 
				chNotesItalic.setChecked (false);
			}
			
			chNotesItalic.setOnCheckedChangeListener(new OnCheckedChangeListener() {
	            public void onCheckedChanged(CompoundButton buttonView,
	                    boolean isChecked) 
	            {
	                if (buttonView.isChecked()) {
	                	SaveNotesItalic("notesitalic","true");
	                } 
	                 else
	                {
	                	SaveNotesItalic("notesitalic","false");
	                }
	            }});
  
			
			    // Same pattern using key "charcount"; unlike most boxes, its default is "true", so
			    // it starts checked on a fresh install.
			    chCharCount = (CheckBox) findViewById(R.id.chCharCount); 
		        
		        // Load CharCount
				LoadCharCount();
				if (loadedcharcount.equals("true")){
					chCharCount.setChecked(true);
				}else{ 
					chCharCount.setChecked (false);
				}
				
				chCharCount.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		            public void onCheckedChanged(CompoundButton buttonView,
		                    boolean isChecked) 
		            {
		                if (buttonView.isChecked()) {
		                	SaveCharCount("charcount","true");
		                } 
		                 else
		                {
		                	SaveCharCount("charcount","false");
		                }
		            }});


		        
// Opens a single-choice list of four themes with the stored one preselected.
llThemes =(LinearLayout) findViewById(R.id.llThemes);       
		//Set Listener
		llThemes.setOnClickListener(new OnClickListener()
		{@Override
			public void onClick(View v) 
			{
				// The order of this array defines the indexes passed to setSingleChoiceItems
				// below: Brown 0, Green 1, Blue 2, Pink 3.
				final CharSequence[] items = {"Brown", "Green", "Blue","Pink"};
		
				builderThemes = new AlertDialog.Builder(Settings.this);
				builderThemes.setTitle("Select a themes");
				// Reloaded on each tap so the preselected row reflects the most recent save; the
				// default is "Brown".
				LoadThemes();
			if (loadedThemes.equals("Brown")){
				// The five branches differ only in the preselected index. Each click handler maps
				// the tapped name to the same string and stores it under "themes".
				builderThemes.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) 
				{
					if (items[item].equals("Brown")){
					SaveThemes("themes","Brown");}
					else if (items[item].equals("Green")){ 
					SaveThemes("themes","Green");}
					else if (items[item].equals("Blue")){
					SaveThemes("themes","Blue");}
					else if (items[item].equals("Pink")){
						SaveThemes("themes","Pink");}
					// Dismissing right after saving makes a single tap both choose and close.
					dialog.dismiss();
				}});
		
			} else if (loadedThemes.equals("Green")){    
			
				builderThemes.setSingleChoiceItems(items, 1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) 
				{
					if (items[item].equals("Brown")){
					SaveThemes("themes","Brown");}
					else if (items[item].equals("Green")){ 
					SaveThemes("themes","Green");}
					else if (items[item].equals("Blue")){
					SaveThemes("themes","Blue");}
					else if (items[item].equals("Pink")){
						SaveThemes("themes","Pink");}	
					dialog.dismiss();
				}});
		
			}  else if (loadedThemes.equals("Blue")){
				builderThemes.setSingleChoiceItems(items, 2, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) 
				{
					if (items[item].equals("Brown")){
					SaveThemes("themes","Brown");}
					else if (items[item].equals("Green")){ 
					SaveThemes("themes","Green");}
					else if (items[item].equals("Blue")){
					SaveThemes("themes","Blue");}
					else if (items[item].equals("Pink")){
						SaveThemes("themes","Pink");}	
					dialog.dismiss();
			 }});
				
			}  else if (loadedThemes.equals("Pink")){
				builderThemes.setSingleChoiceItems(items, 3, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) 
				{
					if (items[item].equals("Brown")){
					SaveThemes("themes","Brown");}
					else if (items[item].equals("Green")){ 
					SaveThemes("themes","Green");}
					else if (items[item].equals("Blue")){
					SaveThemes("themes","Blue");}
					else if (items[item].equals("Pink")){
						SaveThemes("themes","Pink");}
					dialog.dismiss();
				}});	
			}  else  {
				builderThemes.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) 
				{
					if (items[item].equals("Brown")){
					SaveThemes("themes","Brown");}
					else if (items[item].equals("Green")){ 
					SaveThemes("themes","Green");}
					else if (items[item].equals("Blue")){
					SaveThemes("themes","Blue");}
					else if (items[item].equals("Pink")){
						SaveThemes("themes","Pink");}
					dialog.dismiss();
				}});
		
			}

				// AlertDialog buttons dismiss the dialog themselves, so the empty handler closes
				// it without saving.
				builderThemes.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
					}
				});

				AlertDialog alert = builderThemes.create();
				alert.show();
			}}
		);

		
// The view with id llExport3 starts the CSV export of all notes.
llExport2 =(LinearLayout) findViewById(R.id.llExport3);       
        	//Set Listener
	llExport2.setOnClickListener(new OnClickListener()
	{@Override
		public void onClick(View v) 
		{
			 // Fresh local lists shadow the fields with the same names, so each export starts from
			 // empty lists.
			 ArrayList<String> todoItemsID  = new ArrayList<String>();
			 ArrayList<String> todoItemsNAME  = new ArrayList<String>();
			 ArrayList<String> todoItemsNOTE  = new ArrayList<String>();
			 ArrayList<String> todoItemsCREATDATE  = new ArrayList<String>();
			 ArrayList<String> todoItemsMODIDATE  = new ArrayList<String>();

			if (todoItemsID.size()>0){
				todoItemsID.clear();
			}
				if (todoItemsNAME.size()>0){
					todoItemsNAME.clear();
			}
					
			if (todoItemsNOTE.size()>0){
				todoItemsNOTE.clear();
			}
			if (todoItemsCREATDATE.size()>0){
				todoItemsCREATDATE.clear();
			}
			if (todoItemsMODIDATE.size()>0){
				todoItemsMODIDATE.clear();
			}
			
		
		 // Rows come in ascending alphabetical order; columns 0 to 4 are read as id, title, text,
		 // created time and modified time.
		 HotOrNot entry = new HotOrNot(Settings.this);
	        entry.open();    
	        Cursor c= entry.getAllTitles_notepad_accto_alphabet("ASC");
	        // moveToFirst returns false on an empty result, which leaves the lists empty; the file
	        // then holds only the header line.
	        if (c.moveToFirst())
	        {
	            do {			        
	              todoItemsID.add(c.getString(0));
	              todoItemsNAME.add(c.getString(1));
	              todoItemsNOTE.add(c.getString(2));
	              todoItemsCREATDATE.add(c.getString(3));
	              todoItemsMODIDATE.add(c.getString(4));
	               						
	            } while (c.moveToNext());
	        }
	        
	        // The cursor and the database are closed before any file work starts, so a file error
	        // cannot leave them open.
	        c.close();
	        entry.close();
	        
			// Both preferences are needed because the 12-hour variants replace HH with hh and add
			// an AM/PM marker; for example, 15:05 becomes "03:05 PM".
			Load24Hour();
	        LoadNotepadDateFormat();
			// Only the exact string "false" selects the 12-hour patterns; any other value of the
			// 24-hour flag uses the stored pattern as it is.
			if (loaded24hour.equals("false")){
			if(loadedNPdateformat.equals("yyyy-MM-dd HH:mm")){
		       formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
		      }
		     else if(loadedNPdateformat.equals("HH:mm, dd.MM.yyyy")){
			   formatter = new SimpleDateFormat("hh:mm a, dd.MM.yyyy");
		     }
			 else if(loadedNPdateformat.equals("HH:mm, MM.dd.yyyy")){
			   formatter = new SimpleDateFormat("hh:mm a, MM.dd.yyyy");
			 }
			 else if(loadedNPdateformat.equals("HH:mm, dd MMM")){
			   formatter = new SimpleDateFormat("hh:mm a, dd MMM");
		     }
			 else if(loadedNPdateformat.equals("HH:mm, MMM dd")){
			   formatter = new SimpleDateFormat("hh:mm a, MMM dd");
		     }
			}
			else{
				if(loadedNPdateformat.equals("yyyy-MM-dd HH:mm")){
			       formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			      }
			     else if(loadedNPdateformat.equals("HH:mm, dd.MM.yyyy")){
				   formatter = new SimpleDateFormat("HH:mm, dd.MM.yyyy");
			     }
				 else if(loadedNPdateformat.equals("HH:mm, MM.dd.yyyy")){
				   formatter = new SimpleDateFormat("HH:mm, MM.dd.yyyy");
				 }
				 else if(loadedNPdateformat.equals("HH:mm, dd MMM")){
				   formatter = new SimpleDateFormat("HH:mm, dd MMM");
			     }
				 else if(loadedNPdateformat.equals("HH:mm, MMM dd")){
				   formatter = new SimpleDateFormat("HH:mm, MMM dd");
			     }
			}
	        
// Each stored value is parsed as milliseconds since the epoch and formatted with the pattern
// chosen above.
for (int i =0; i<todoItemsCREATDATE.size(); i++){
	Long dateint= Long.valueOf(todoItemsCREATDATE.get(i));
	
	String dateString = formatter.format(new Date(dateint));
	
	// The list is overwritten in place, so afterwards it holds display text instead of raw
	// numbers.
	todoItemsCREATDATE.set(i, dateString);
	
	
}

for (int i =0; i<todoItemsMODIDATE.size(); i++){
	Long dateint= Long.valueOf(todoItemsMODIDATE.get(i));
	
	String dateString = formatter.format(new Date(dateint));
	
	todoItemsMODIDATE.set(i, dateString);
	
	
}
			
			
 // create a File object for the parent directory
 File directory = new File("/sdcard/B2Notepad/");
 // have the object build the directory structure, if needed.
 directory.mkdirs(); 
	
 
 String filename;
 // The name is fixed, so every export replaces the previous CSV.
 filename="b2notes.csv";
  File yourFile = new File(directory, filename);

 // Starts as the folder's writability and is set to false when any row fails. If the folder cannot
 // be written, nothing is written and no toast is shown.
 boolean sikeres=directory.canWrite();


 if (directory.canWrite()){

         try {
        	 // The false argument truncates an existing file instead of appending to it.
        	 filewriterCSV = new FileWriter(yourFile, false);
         } catch (IOException e) {
	  			  		Toast.makeText(Settings.this,
		  					  "There was a problem during the export",
		  					  Toast.LENGTH_SHORT).show();
                 e.printStackTrace();
                 // Without a writer nothing more can happen, so the export stops here. A failing
                 // header write, by contrast, only shows a toast and carries on.
                 return;
         }
         outCSV = new BufferedWriter(filewriterCSV);
 
         try {
        	 // The header has five columns, in the same order as the row fields written below.
        	 outCSV.write("ID, Title, Name, Created, Modified"+"\n");
         } catch (IOException e2) {
	  			  		Toast.makeText(Settings.this,
		  					  "There was a problem during the export",
		  					  Toast.LENGTH_SHORT).show();
                 e2.printStackTrace();
         }

    
         for (int a = 0; a < todoItemsID.size(); a++) {
        	try{
        			
					// The id goes in unquoted and the other four fields go inside double quotes,
					// with inner quotes doubled in the usual CSV way: the title He said "hi"
					// becomes "He said ""hi""". Commas and line breaks inside the quotes stay
					// within the field.
					outCSV.write(todoItemsID.get(a)+",\""+todoItemsNAME.get(a).replace("\"", "\"\"")+"\"," +
							"\""+todoItemsNOTE.get(a).replace("\"", "\"\"")+"\",\""+todoItemsCREATDATE.get(a)+"\"," +
							"\""+todoItemsMODIDATE.get(a)+"\""+"\n");

        	} catch (IOException e1) {
   	  			  		Toast.makeText(Settings.this,
		  					  "There was a problem during the export",
		  					  Toast.LENGTH_SHORT).show();
        		e1.printStackTrace();
                // A failed row shows a toast and the loop moves on to the next row; clearing the
                // flag suppresses the success message at the end.
                sikeres=false;
        		}
        	}
      
       
        try {
        	// Closing the BufferedWriter flushes the rows it has buffered to the file; an error
        	// here is only logged.
        	outCSV.close();
        } catch (IOException e) {
                e.printStackTrace();
        }
 }
 
   
 if (sikeres==true){				
  
	Toast.makeText(Settings.this,
  					  "File exported to /sdcard/B2Notepad/b2notes.csv",
  					  Toast.LENGTH_SHORT).show();
 
 }
		
}});

        
      // Asks for confirmation, then writes each note's text to its own .txt file in the export
      // folder.
      llExport =(LinearLayout) findViewById(R.id.llExport);       
              	//Set Listener
  	llExport.setOnClickListener(new OnClickListener()
  	{@Override
  		public void onClick(View v) 
  		{

  			AlertDialog.Builder alertDialogExport = new AlertDialog.Builder(Settings.this);
    		alertDialogExport.setTitle("Warning!");
    		alertDialogExport.setMessage("Are you sure? This will overwrite the existing files!");
    		alertDialogExport.setIcon(R.drawable.notepadicon);
    		alertDialogExport.setPositiveButton("Restore", new DialogInterface.OnClickListener() 
    		{
    			public void onClick(DialogInterface dialog, int which) 

    			{
    // Cleared first because these lists are fields and would otherwise keep the rows from the
    // previous export.
    if (NotepaditemsName.size() > 0) {
				NotepaditemsName.clear();
    		}
    if (NotepaditemsNote.size() > 0) {
		NotepaditemsNote.clear();
    }
    					// create a File object for the parent directory
    					File directory = new File("/sdcard/B2Notepad/");
    					// have the object build the directory structure, if needed.
    					directory.mkdirs();
    					
    	  				 HotOrNot info = new HotOrNot(Settings.this);
    	                 info.open();    
    	                 // Only column 1 (the title) and column 2 (the text) are used, in
    	                 // ascending alphabetical order.
    	                 Cursor c= info.getAllTitles_notepad_accto_alphabet("ASC");
    	                 if (c.moveToFirst())
    	                 {
    	                     do {			 
    	                    	 NotepaditemsName.add(c.getString(1));
    	                    	 NotepaditemsNote.add(c.getString(2));
    	                     } while (c.moveToNext());
    	                 }
    	                 
    	                c.close();
    	                info.close();
    	                
    	                
    	               	// Reset for every export so that the summary toast reflects this run only.
    	               	db = 0;
    				    for ( int i=0; i<NotepaditemsNote.size(); i++)
    				    {
    					String filename;
    					// Slashes in a title become underscores so a title cannot point into a
    					// subfolder; "a/b" becomes "a_b.txt". Notes whose titles match after this
    					// step map to the same file, so the last one in alphabetical order is the
    					// one that remains.
    					filename=NotepaditemsName.get(i).replace("/", "_")+".txt";
    					
    					File yourFile = new File(directory, filename);

    					// Checked for each note; if the folder is not writable, that note is
    					// skipped without a message.
    					if (directory.canWrite()){
    							
    							try {
    								// The false argument overwrites any existing file with the
    								// same name.
    								FileWriter filewriter = new FileWriter(yourFile, false);
    							
    					BufferedWriter out = new BufferedWriter(filewriter);
    					
					// The inner finally closes the writer even when the write throws. The
					// exception then reaches the catch below, so db is only counted after a
					// successful write.
					try {
						out.write(NotepaditemsNote.get(i));
					} finally {
						out.close();
					}
					db++;
    							}
    							
    					catch (IOException e1) {
    				  			  		// The toast names the note that failed, and the loop
    				  			  		// continues with the next note.
    				  			  		Toast.makeText(Settings.this,
    			  					  "There was a problem during the export: "+NotepaditemsName.get(i),
    			  					  Toast.LENGTH_SHORT).show();
    			                 			    e1.printStackTrace();
    			                       }
    				}
    				     }
    				
    	  	// If no file was written, no summary appears, whether the failure was folder access or
    	  	// writing.
    	  	if (db>0) {				
   			     		 Toast.makeText(Settings.this,
    					  "File(s) are exported to the SD card: /sdcard/B2Notepad/",
    					  Toast.LENGTH_SHORT).show();
    	  	}
    				
    			}
    		});
    		alertDialogExport.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
    		{
    			public void onClick(DialogInterface dialog, int which) 

    			{
    				dialog.cancel();
    			}
    		});
    		alertDialogExport.show();
		
}});

        
       // Asks for confirmation, then copies the app's database file byte for byte to notepad.db in
       // the export folder.
       llBackup =(LinearLayout) findViewById(R.id.llBackup);       
        	//Set Listener
	llBackup.setOnClickListener(new OnClickListener()
	{@Override
		public void onClick(View v) 
		{


	    	AlertDialog.Builder alertDialogBackup = new AlertDialog.Builder(Settings.this);
			alertDialogBackup.setTitle("Warning!");
			alertDialogBackup.setMessage("Are you sure? This will overwrite the database file on the SD card!");
			alertDialogBackup.setIcon(R.drawable.notepadicon);
			alertDialogBackup.setPositiveButton("Backup", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					
	InputStream myInput = null;
	OutputStream myOutput = null;
	try {
		//Open your local db as the input stream
		myInput = new FileInputStream("/data/data/com.evririo.notepad/databases/NotepadDB");
	

		// create a File object for the parent directory
		File directory = new File("/sdcard/B2Notepad/");
		// have the object build the directory structure, if needed.
		if (!directory.exists()) {
			// The folder is created only when it is missing.
			directory.mkdirs();
		}
		
		
		//Open your empty db as the output stream
		myOutput = new FileOutputStream(directory.getPath()+"/notepad.db");
		
		//transfer byte to inputfile to outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks; read returns -1 at end of file, which ends the loop.
		while ((length = myInput.read(buffer))>0) {
			myOutput.write(buffer, 0, length);
		}
		
		//close the streams
		myOutput.flush();
		// Closing here as well as in finally is harmless, because closing an already closed file
		// stream has no effect.
		myOutput.close();
		myInput.close();
		
		// The success toast is shown only after both streams have closed without an exception.
		Toast.makeText(Settings.this,"Backup done successfully!", Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			Toast.makeText(Settings.this,"Backup unsuccessful! File cannot be created! Directory does not exist?", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} catch (IOException e) {
			Toast.makeText(Settings.this,"Backup unsuccessful!", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		} finally {
			// Closes whichever streams were opened, whatever path the code took above.
			try { if (myOutput != null) myOutput.close(); if (myInput != null) myInput.close(); } catch (IOException e) { e.printStackTrace(); }
		}

		
		}
	});
		alertDialogBackup.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
			}
		});
		alertDialogBackup.show();
	
}});



       // Asks for confirmation, then copies notepad.db from the export folder over the app's
       // database file.
       llRestore =(LinearLayout) findViewById(R.id.llRestore);       
        	//Set Listener
	llRestore.setOnClickListener(new OnClickListener()
	{@Override
		public void onClick(View v) 
		{
			AlertDialog.Builder alertDialogRestore = new AlertDialog.Builder(Settings.this);
			alertDialogRestore.setTitle("Warning!");
			alertDialogRestore.setMessage("Are you sure? This will overwrite the existing database!");
			alertDialogRestore.setIcon(R.drawable.notepadicon);
			alertDialogRestore.setPositiveButton("Restore", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					OutputStream myOutput = null;
					InputStream myInputs = null;
					try {// create a File object for the parent directory
						File directory = new File("/sdcard/B2Notepad/");

						// check that the backup file exists
						File directoryBackup = new File("/sdcard/B2Notepad/","/notepad.db");
						// Checked before the output is opened, because opening a FileOutputStream
						// truncates the live database; with no backup present, the database is
						// left untouched.
						boolean directoryB = directoryBackup.exists();

						
						if(directoryB){

							// The output is opened first, then the backup file, and the bytes are
							// copied in 1024-byte chunks as in the backup step.
							myOutput = new FileOutputStream("/data/data/com.evririo.notepad/databases/NotepadDB");
							
	
						myInputs = new FileInputStream(directory.getPath()+"/notepad.db");
					
								//transfer byte to inputfile to outputfile
								byte[] buffer = new byte[1024];
								int length;
								while ((length = myInputs.read(buffer))>0) {
									myOutput.write(buffer, 0, length);
								}
						
								//close the streams
					     	myOutput.flush();
					
							myOutput.close();
							myInputs.close();
						
							// The copy has finished and both streams are closed before this
							// message appears.
							Toast.makeText(Settings.this,"Restore done successfully!", Toast.LENGTH_SHORT).show();

					}
						else{
							
							// This is the path taken when the backup file is absent; nothing has
							// been changed at this point.
							Toast.makeText(Settings.this,"Restore unsuccessful! File not found! Directory/file does not exist?", Toast.LENGTH_SHORT).show();
							
						}
					
					} 
					catch (FileNotFoundException e) {
							Toast.makeText(Settings.this,"Restore unsuccessful! File not found! Directory does not exist?", Toast.LENGTH_LONG).show();
							e.printStackTrace();
					} catch (IOException e) {
					Toast.makeText(Settings.this,"Restore unsuccessful!", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					} finally {
						// Closes whichever streams were opened, even after an exception.
						try { if (myOutput != null) myOutput.close(); if (myInputs != null) myInputs.close(); } catch (IOException e) { e.printStackTrace(); }
					}
				
			}
		});
			alertDialogRestore.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.cancel();
				}
			});
			alertDialogRestore.show();
	
}});

	
	
llPassword =(LinearLayout) findViewById(R.id.llPassword);       
    	//Set Listener
llPassword.setOnClickListener(new OnClickListener()
{@Override
	public void onClick(View v) 
	{
		HotOrNot entry = new HotOrNot(Settings.this);
        entry.open();  
        entry.close();
		// The password dialog is rebuilt on each tap, so its fields always start empty.
		dialog_pass=new Dialog(Settings.this, R.style.PauseDialog);
		dialog_pass.setContentView(R.layout.dialog_password_seton);
		dialog_pass.setTitle("Set password");
		dialog_pass.setCancelable(true);

		pass_current_et = (EditText) dialog_pass.findViewById(R.id.EditText_PasswordCur);
		// All three fields start masked; cbShowPass switches them between masked and visible.
		pass_current_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pass_new_et = (EditText) dialog_pass.findViewById(R.id.EditText_PasswordNew);
		pass_new_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pass_confirm_et = (EditText) dialog_pass.findViewById(R.id.EditText_PasswordConfirm);
		pass_confirm_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		cbShowPass = (CheckBox) dialog_pass.findViewById(R.id.cb_password);
		cbShowPass2 = (CheckBox) dialog_pass.findViewById(R.id.cb_password2);

		// Enable the fields according to whether a password is already set
		LoadPassword();
		// With no password set, only the new and confirm fields are usable and the turn-off box is
		// disabled; otherwise all three fields are enabled for a change.
		if (loadedpassword.equals("false")){
			pass_current_et.setEnabled(false);
			pass_new_et.setEnabled(true);
			pass_confirm_et.setEnabled(true);
			cbShowPass2.setEnabled(false);
			pass_op="newpass";}else{
			pass_current_et.setEnabled(true);
			pass_new_et.setEnabled(true);
			pass_confirm_et.setEnabled(true);
			cbShowPass2.setEnabled(true);
			pass_op="resetorturnoffpass";
		}  
		   
		// Applies the same visibility to all three fields so they always look alike.
		cbShowPass.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) 
            {
                if (buttonView.isChecked()) {
                	pass_current_et.setInputType(InputType.TYPE_CLASS_TEXT | 
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                	pass_new_et.setInputType(InputType.TYPE_CLASS_TEXT | 
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                	 pass_confirm_et.setInputType(InputType.TYPE_CLASS_TEXT | 
                          InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                     } 
                 else
                {
                	pass_current_et.setInputType(InputType.TYPE_CLASS_TEXT | 
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                	pass_new_et.setInputType(InputType.TYPE_CLASS_TEXT | 
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                	 pass_confirm_et.setInputType(InputType.TYPE_CLASS_TEXT | 
                             InputType.TYPE_TEXT_VARIATION_PASSWORD);
                 
                }
            }});
	
		// Checking the box switches to "turnoff" mode, with only the current field enabled, and
		// only when a password is set. Unchecking it restores the mode that matches the stored
		// flag.
		cbShowPass2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) 
            {
                if (buttonView.isChecked()) {
					// Reloaded so the decision uses the flag as it is now rather than when the
					// dialog opened.
					LoadPassword();
            		if (loadedpassword.equals("true")) {
	                	
            			pass_current_et.setEnabled(true);
            			pass_new_et.setEnabled(false);
        				pass_confirm_et.setEnabled(false);
        				pass_op="turnoff";
					}
                }
                
                else
                {
                	LoadPassword();
            		if (loadedpassword.equals("false")) {
	                	
                		pass_current_et.setEnabled(false);
            			pass_new_et.setEnabled(true);
        				pass_confirm_et.setEnabled(true);
            			pass_op="newpass";  
					}else{
						pass_current_et.setEnabled(true);
						pass_new_et.setEnabled(true);
        				pass_confirm_et.setEnabled(true);
        			    pass_op="resetorturnoffpass";
					}
                }
            }});



		//Set Listener
		Button btn_SetPassword = (Button) dialog_pass.findViewById(R.id.btn_savePass);
		btn_SetPassword.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
					// Read at click time, so the checks below see what the user has typed.
					pass_current1=pass_current_et.getText().toString();
				pass_new1=pass_new_et.getText().toString();
				pass_confirm1=pass_confirm_et.getText().toString();
	
				// Checks run in order: new empty, confirm empty, then mismatch. The first failure
				// sets an error on its field and nothing is saved. For example, "abc" and "abd"
				// give "Passwords don't match!" on the confirm field.
				if (pass_op.equals("newpass")){
						if (pass_new1.length() < 1){
							pass_new_et.setError("Type a password!");
						}else if (pass_confirm1.length() < 1){
							pass_confirm_et.setError("Type a password!");
						}else if (!pass_new1.equals(pass_confirm1)){
							pass_confirm_et.setError("Passwords don't match!");
					}else{
	
						HotOrNot entry = new HotOrNot(Settings.this);
						entry.open();
						// The confirm value equals the new value at this point, so either could be
						// stored.
						entry.addPassword(pass_confirm1);
						entry.close();
	
						// The flag moves the next opening of the dialog into change mode.
						SavePassword("showpassword","true");
									
						dialog_pass.dismiss();
						
					}
				}else if (pass_op.equals("turnoff")){
						HotOrNot entry = new HotOrNot(Settings.this);
						entry.open();
						// The loop keeps the last row, so getpass ends up holding column 1 of the
						// final password row.
						Cursor c= entry.getPassword();
						  if (c.moveToFirst())
		                      {
		                          do{
		                        	 getpass =c.getString(1);  
		                          }while(c.moveToNext());
		                      }
						  
						  // The stored password is deleted only on a match; the same comparison is
						  // repeated after the database is closed to decide what to show.
						  if (getpass.equals(pass_current1)){
							  entry.deletePassword();
						  }
						  c.close();
						  entry.close();
						  
						  
						 if (getpass.equals(pass_current1)){
							 
								// Clearing the flag makes the next opening of the dialog offer
								// only a new password.
								SavePassword("showpassword","false");
								
								dialog_pass.dismiss();
								Toast.makeText(Settings.this,"Password disabled", Toast.LENGTH_SHORT).show();
								
								// Once the password is gone, every note is set to unlocked: all
								// ids are collected first, then updateNotepadLock(id, "0") is
								// called for each.
								if (NotepaditemsID.size() > 0) {
									NotepaditemsID.clear();
					            }
								//Load all titles and unlock them
								HotOrNot info = new HotOrNot(Settings.this);
								info.open();    
								Cursor c2= info.getAllTitles_notepad();
								if (c2.moveToFirst())
								    {
								    	do {
								    		NotepaditemsID.add(c2.getString(0));

								}  while (c2.moveToNext());
							}
								    
								   	for ( int i=0; i< NotepaditemsID.size(); i++)
							        { 
								   	// Ids are kept as strings and parsed to long for each update.
								   	info.updateNotepadLock(Long.parseLong(NotepaditemsID.get(i)),"0");
							        }
								    // The cursor stays open until all updates are done, and then
								    // both it and the database are closed.
								    c2.close();
								    info.close();
								
						 }else{
							 pass_current_et.setError("Wrong password!");
						 }
	
	     	  }else if (pass_op.equals("resetorturnoffpass")){
						HotOrNot entry = new HotOrNot(Settings.this);
						entry.open();
						// Reads column 0 as the row id and column 1 as the password; as before,
						// the last row wins.
						Cursor c= entry.getPassword();
											
						    if (c.moveToFirst())
			                {
			                    do{		                       	 
			                        getpassID =c.getString(0);
			                   	 	getpass =c.getString(1); 
			                    }
			                    while (c.moveToNext());
			                }
						  c.close();
						  entry.close();
						  
						  // The current password must match before the new-password checks run;
						  // those checks follow the same order as in "newpass" mode.
						  if (!getpass.equals(pass_current1)) {
						
							  pass_current_et.setError("Wrong password!");
						
						  }else if (pass_new1.length() < 1){
							  pass_new_et.setError("Type a password!");
						  }else if (pass_confirm1.length() < 1){
							  
							  pass_confirm_et.setError("Type a password!");
							  
						  }else if (!pass_new1.equals(pass_confirm1)){
							  
							  pass_confirm_et.setError("Passwords don't match!");
							  
						  }else{
						  
							HotOrNot entry2 = new HotOrNot(Settings.this);
							entry2.open();
						
							// Passes the row id, the old password and the confirmed new one to
							// updatePassword.
							entry2.updatePassword(Long.parseLong(getpassID), getpass, pass_confirm1);
							
							entry2.close();	
							
							dialog_pass.dismiss();
							Toast.makeText(Settings.this,"Password changed", Toast.LENGTH_SHORT).show();

						   }
					  }
	             
			}
		});
		
		// Closes the dialog without touching the stored password or the flag.
		Button btn_CancelPassword = (Button) dialog_pass.findViewById(R.id.btn_cancelPass);
		btn_CancelPassword.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{				
				dialog_pass.dismiss();
			}
		});
			
		 dialog_pass.show();

}});

// Opens a list that shows the current time in each of five patterns, so the user picks by example.
llNotepadDateType =(LinearLayout) findViewById(R.id.llNotepadDateType);       
		//Set Listener
		llNotepadDateType.setOnClickListener(new OnClickListener()
		{@Override
			public void onClick(View v) 
			{
					   // One Calendar instance is used for all five previews, so they all show the
					   // same moment.
					   Calendar c = Calendar.getInstance();
					   SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					   final String formattedDate1 = df1.format(c.getTime());
						 SimpleDateFormat df2 = new SimpleDateFormat("HH:mm, dd.MM.yyyy");
						 final String formattedDate2 = df2.format(c.getTime());
						  SimpleDateFormat df3 = new SimpleDateFormat("HH:mm, MM.dd.yyyy");
						 final String formattedDate3 = df3.format(c.getTime());					  
						 SimpleDateFormat df5 = new SimpleDateFormat("HH:mm, dd MMM");
						 final String formattedDate5 = df5.format(c.getTime());
						  SimpleDateFormat df6 = new SimpleDateFormat("HH:mm, MMM dd");
						 final String formattedDate6 = df6.format(c.getTime());
	
				// The order of this array defines the indexes 0 to 4 used for preselection below.
				final CharSequence[] items = { formattedDate1, formattedDate2, formattedDate3, formattedDate5, formattedDate6};   
				builderNPDateFormat = new AlertDialog.Builder(Settings.this);
				builderNPDateFormat.setTitle("Set date format");
				// The default stored pattern "HH:mm, MMM dd" preselects index 4.
				LoadNotepadDateFormat();
			if (loadedNPdateformat.equals("yyyy-MM-dd HH:mm")){
				select = 0;
			} else if (loadedNPdateformat.equals("HH:mm, dd.MM.yyyy")){    
			
				select = 1;
		
			}   else if (loadedNPdateformat.equals("HH:mm, MM.dd.yyyy")){   
				select = 2;
			}
			   else if (loadedNPdateformat.equals("HH:mm, dd MMM")){    
			
				select = 3;
		
			}    else if (loadedNPdateformat.equals("HH:mm, MMM dd")){   
				select = 4;
			} 
			
			builderNPDateFormat.setSingleChoiceItems(items, select, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) 
			{
				// The tapped row is mapped back to its pattern by comparing its preview text, and
				// that pattern is stored under "notepaddateformat".
				if (items[item].equals(formattedDate1)){
					SaveNotepadDateFormat("notepaddateformat","yyyy-MM-dd HH:mm");}
				else if (items[item].equals(formattedDate2)){ 
				SaveNotepadDateFormat("notepaddateformat","HH:mm, dd.MM.yyyy");}
				else if (items[item].equals(formattedDate3)){
					SaveNotepadDateFormat("notepaddateformat","HH:mm, MM.dd.yyyy");}
				else if (items[item].equals(formattedDate5)){
					SaveNotepadDateFormat("notepaddateformat","HH:mm, dd MMM");}
				else if (items[item].equals(formattedDate6)){
					SaveNotepadDateFormat("notepaddateformat","HH:mm, MMM dd");}	
				dialog.dismiss();
			}});
	
	
			builderNPDateFormat.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					
				}
			});
			
			AlertDialog alert = builderNPDateFormat.create(); 	            
			alert.show();

}});        

        
// Same pattern as the other checkboxes, using key "horizontallines", whose default "true" starts
// it checked.
chHorizontalLines = (CheckBox) findViewById(R.id.chHorizontalLines); 

// Load horizontal lines setting
LoadHorizontalLines();
if (loadedhorizontallines.equals("true")){
chHorizontalLines.setChecked(true);
}else{ 
chHorizontalLines.setChecked (false);
}

chHorizontalLines.setOnCheckedChangeListener(new OnCheckedChangeListener() {
public void onCheckedChanged(CompoundButton buttonView,
     boolean isChecked) 
{
     if (buttonView.isChecked()) {
     	SaveHorizontalLines("horizontallines","true");
     } 
      else
     {
     	SaveHorizontalLines("horizontallines","false");
     }
 }});

        
        // The row with id llNotepadFontSize chooses one of six sizes, stored under
        // "notepadfontsize".
        llNotesFontSize =(LinearLayout) findViewById(R.id.llNotepadFontSize);       
             	//Set Listener
         	llNotesFontSize.setOnClickListener(new OnClickListener()
         	{@Override
         		public void onClick(View v) 
         		{
         			final CharSequence[] items = {"Tiny", "Small" ,"Normal", "Big", "Large", "Extra Large"};   
         			builderNPFontSize = new AlertDialog.Builder(Settings.this);
         			builderNPFontSize.setTitle("Select font size");
         			// The default "Normal" maps to index 2.
         			LoadNPFontSize();
         			if (loadedNPfontsize.equals("Tiny")){
         				select_npfontsize = 0;
         			}else if (loadedNPfontsize.equals("Small")){
         				select_npfontsize = 1;
         			} 
         			else if (loadedNPfontsize.equals("Normal")){    
         				select_npfontsize = 2;
        		
         			}  else if (loadedNPfontsize.equals("Big")){ 
        
         				select_npfontsize = 3;
         			}  else if (loadedNPfontsize.equals("Large")){
         			
         				select_npfontsize = 4;
         			}else if (loadedNPfontsize.equals("Extra Large")){
         			
         				select_npfontsize = 5;
         			}
        			
         			// Tapping a size saves its name and closes the list.
         			builderNPFontSize.setSingleChoiceItems(items,  select_npfontsize, new DialogInterface.OnClickListener() {
         			public void onClick(DialogInterface dialog, int item) 
         			{
         				if (items[item].equals("Tiny")){
         					SaveNPFontSize("notepadfontsize","Tiny");}
                 				else if (items[item].equals("Small")){ 
         					SaveNPFontSize("notepadfontsize","Small");
         				} else if (items[item].equals("Normal")){
                 				SaveNPFontSize("notepadfontsize","Normal");
                 				}
         				else if (items[item].equals("Big")){
                 				SaveNPFontSize("notepadfontsize","Big");}
         				else if (items[item].equals("Large")){
                 				SaveNPFontSize("notepadfontsize","Large");}
         				else if (items[item].equals("Extra Large")){
                 				SaveNPFontSize("notepadfontsize","Extra Large");}
         				dialog.dismiss();
         			}});
         	
         	
         			builderNPFontSize.setNegativeButton("Cancel",
         				new DialogInterface.OnClickListener()
         			{
         				public void onClick(DialogInterface dialog, int id)
         				{
         					
         				}
         			});
        			                        
         			 AlertDialog alert = builderNPFontSize.create();
                     alert.show();
         	
         }});
 
        
        
// Chooses the language for text-to-speech from seven codes, stored under "ttslang".
llNotepadTTSLang =(LinearLayout) findViewById(R.id.llNotepadTTSLang);       
        //Set Listener
        llNotepadTTSLang.setOnClickListener(new OnClickListener()
        {@Override
        	public void onClick(View v) 
        	{
        		final CharSequence[] items = {"CHI", "FRA" ,"GER", "ITA", "JAP", "UK", "US"};   
        		builderTTSlang = new AlertDialog.Builder(Settings.this);
        		builderTTSlang.setTitle("Select a language");
        		// The default "US" maps to index 6, the last entry.
        		LoadTTSLang();
        		if (loadedttslang.equals("CHI")){
        			select_ttslang = 0;
        		}else if (loadedttslang.equals("FRA")){
        			select_ttslang = 1;
        		} 
        		else if (loadedttslang.equals("GER")){    
        			select_ttslang = 2;
       		
        		}  else if (loadedttslang.equals("ITA")){ 
       
        			select_ttslang = 3;
        		}  else if (loadedttslang.equals("JAP")){ 
        			
        			select_ttslang = 4;
        		}else if (loadedttslang.equals("UK")){
        			
        			select_ttslang = 5;
        		}
        		else if (loadedttslang.equals("US")){
			
				select_ttslang = 6;
			}
       			
        		// Each code is stored exactly as it appears in the list, so the next load finds it
        		// again.
        		builderTTSlang.setSingleChoiceItems(items,  select_ttslang, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int item) 
        			{
        				if (items[item].equals("CHI")){
        					SaveTTSLang("ttslang","CHI");}
                				else if (items[item].equals("FRA")){ 
        					SaveTTSLang("ttslang","FRA");}
                				else if (items[item].equals("GER")){
                					SaveTTSLang("ttslang","GER");}
        				else if (items[item].equals("ITA")){
        					SaveTTSLang("ttslang","ITA");}
        				else if (items[item].equals("JAP")){
        					SaveTTSLang("ttslang","JAP");}
        				else if (items[item].equals("UK")){
        					SaveTTSLang("ttslang","UK");}
        				else if (items[item].equals("US")){
					SaveTTSLang("ttslang","US");}
        				dialog.dismiss();
        			}});
        	
        	
        			builderTTSlang.setNegativeButton("Cancel",
        				new DialogInterface.OnClickListener()
        			{
        				public void onClick(DialogInterface dialog, int id)
        				{
        					
        				}
        			});
        		                
              	          AlertDialog alert = builderTTSlang.create();
              	          alert.show();
        	
        }});
        
 
        
        // The row with id llNotepadFontSize3 chooses one of four sizes, stored under
        // "notepadfontsize2".
        llNotesFontSize2 =(LinearLayout) findViewById(R.id.llNotepadFontSize3);       
        //Set Listener
        llNotesFontSize2.setOnClickListener(new OnClickListener()
        {@Override
        	public void onClick(View v) 
        	{
        		final CharSequence[] items = {"Small" ,"Normal", "Big", "Large"};   
        		builderNPFontSize2 = new AlertDialog.Builder(Settings.this);
        		builderNPFontSize2.setTitle("Select font size");
        		// The default "Normal" maps to index 1 in this shorter list.
        		LoadNPFontSize2();
        		if (loadedNPfontsize2.equals("Small")){
        			select_npfontsize2 = 0;
        		}else if (loadedNPfontsize2.equals("Normal")){    
        			select_npfontsize2 = 1;
       		
        		}  else if (loadedNPfontsize2.equals("Big")){ 
       
        			select_npfontsize2 = 2;
        		}  else if (loadedNPfontsize2.equals("Large")){ 
        			
        			select_npfontsize2 = 3;
        		}
       			
        		builderNPFontSize2.setSingleChoiceItems(items,  select_npfontsize2, new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int item) 
        			{
        				if (items[item].equals("Small")){
        					SaveNPFontSize2("notepadfontsize2","Small");
                				} 
        				else if (items[item].equals("Normal")){
                				SaveNPFontSize2("notepadfontsize2","Normal");
                				}
        				else if (items[item].equals("Big")){
                				SaveNPFontSize2("notepadfontsize2","Big");}
        				else if (items[item].equals("Large")){
                				SaveNPFontSize2("notepadfontsize2","Large");}

                				dialog.dismiss();
        			}});
        	
        	
        			builderNPFontSize2.setNegativeButton("Cancel",
        				new DialogInterface.OnClickListener()
        			{
        				public void onClick(DialogInterface dialog, int id)
        				{
        					
        				}
        			});
                     AlertDialog alert = builderNPFontSize2.create();
                     alert.show();       
        	}
        });
 
        
        // Chooses how notes are sorted; the value is stored under "notepadsort".
        llSort =(LinearLayout) findViewById(R.id.llSort);       
        //Set Listener
        llSort.setOnClickListener(new OnClickListener()
        {@Override
        	public void onClick(View v) 
        	{
        		final CharSequence[] items = {"Modified time", "Created time", "Alphabetically"};   
        	
        		LoadSort();
        		// Unlike the other lists, any value that matches neither of the first two entries
        		// preselects "Alphabetically".
        		if (loadedsort.equals("Modified time")){    
      			  selectsort = 0;
        		}  else if (loadedsort.equals("Created time")){ 
       
       			selectsort = 1;
       			
        		}   else {
        			selectsort = 2;
        		}
       			
        		buildersort = new AlertDialog.Builder(Settings.this);
        		buildersort.setTitle("Sort items");
        		// The preselected index is computed before the builder is created, so the list
        		// opens on the stored mode.
        		buildersort.setSingleChoiceItems(items, selectsort,  new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int item) 
        			{
        				if (items[item].equals("Modified time")){
        					SaveSort("notepadsort","Modified time");}
                				else if (items[item].equals("Created time")){ 
        					SaveSort("notepadsort","Created time");}
                				else if (items[item].equals("Alphabetically")){
                					SaveSort("notepadsort","Alphabetically");}

        				dialog.dismiss();
        			}});
			
			  buildersort.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					
				}
			});
			 
			  AlertDialog alert = buildersort.create();
              alert.show();
			
        	}});

			
			 // Shows a fixed message in a dialog; its OK button only closes it.
			 llRecentChanges =(LinearLayout) findViewById(R.id.llRecentChanges);       
		        //Set Listener
		        llRecentChanges.setOnClickListener(new OnClickListener()
		        {@Override
		        	public void onClick(View v) 
		        	{
							
		        		AlertDialog alertDialog2 =new AlertDialog.Builder(Settings.this).create();
		                alertDialog2.setTitle("Recent changes");
		                alertDialog2.setMessage("1.0 App published");
		                
		                alertDialog2.setButton("OK", new DialogInterface.OnClickListener()
		                {
		                  public void onClick(DialogInterface dialog, int which)
		                  {
		                   
		                  }
		                 });
		                
		                alertDialog2.show();
		                
	}});
	 
	
	// Shows the fixed terms text in a dialog; OK only closes it.
	llTermsOfUse =(LinearLayout) findViewById(R.id.llTermsofuse);       
        //Set Listener
        llTermsOfUse.setOnClickListener(new OnClickListener()
        {@Override
        	public void onClick(View v) 
        	{
					
        		AlertDialog alertDialog4 =new AlertDialog.Builder(Settings.this).create();
                alertDialog4.setTitle("Terms of use");
                alertDialog4.setMessage("This software is Copyright 2012 Example Studio. All rights reserved. This software may not, in whole or in any part, be copied, reproduced," +
                		" decomplied, transmitted, translated (into any language, natural or computer), reverse engineered, stored in a retrieval system," +
                		" reduced to any electronic medium or machine readable format, or by any other form or means without the express written " +
                		"permission of Example Studio.\n\nYou may use this application solely for your personal use. Any commercial use requires the" +
                		" express written permission of Example Studio.\n\nThe custom fonts used in this application are used under the license agreement of Ultimate Font Download.");
              
                alertDialog4.setButton("OK", new DialogInterface.OnClickListener()
                {
                  public void onClick(DialogInterface dialog, int which)
                  {
                   
                  }
                 });
                
                alertDialog4.show();
                
}});
	       
	
        
   // Shows a fixed question and answer in a dialog; OK only closes it.
   llFAQ =(LinearLayout) findViewById(R.id.llFAQ);       
        //Set Listener
        llFAQ.setOnClickListener(new OnClickListener()
        {@Override
        	public void onClick(View v) 
        	{
					
        		AlertDialog alertDialog3 =new AlertDialog.Builder(Settings.this).create();
                alertDialog3.setTitle("FAQ");
                alertDialog3.setMessage("1. When I export the data to a .csv file, some fields are empty.\n\n" +
                  "Export it again, it will work. You may also refresh the file manager/file explorer.");
               
                alertDialog3.setButton("OK", new DialogInterface.OnClickListener()
                {
                  public void onClick(DialogInterface dialog, int which)
                  {
                   
                  }
                 });
                
                alertDialog3.show();
                
}});
        
        
        
        // Opens a dialog with three rows, each starting an ACTION_VIEW intent for a store page.
        llMore =(LinearLayout) findViewById(R.id.llMore);       
        //Set Listener
llMore.setOnClickListener(new OnClickListener()
{@Override
	public void onClick(View v) 
	{
		 
		dialog_more=new Dialog(Settings.this, R.style.PauseDialog);
		dialog_more.setContentView(R.layout.dialog_more);
		dialog_more.setTitle(getResources().getString(R.string.settings_ourapps));
		
		dialog_more.setCancelable(true);
		
		LinearLayout ll_more1 =(LinearLayout)dialog_more.findViewById(R.id.more1);
		ll_more1.setOnClickListener(new OnClickListener()
		{@Override
			public void onClick(View v) 
			{
				// ACTION_VIEW lets the system choose which app opens the Uri.
				final Intent intent_b2callstats = new Intent(Intent.ACTION_VIEW, 
					       Uri.parse ("https://play.google.com/store/apps/details?id=com.example.callstats"));
					startActivity(intent_b2callstats);	
			}                                      
		});	
		LinearLayout ll_more2 =(LinearLayout)dialog_more.findViewById(R.id.more2);
		ll_more2.setOnClickListener(new OnClickListener()
		{@Override
			public void onClick(View v) 
			{
				final Intent intent_b2lovecalculator = new Intent(Intent.ACTION_VIEW, 
					       Uri.parse ("https://play.google.com/store/apps/details?id=com.example.lovecalculator"));
					startActivity(intent_b2lovecalculator);	
			}                                      
		});	
		LinearLayout ll_more3 =(LinearLayout)dialog_more.findViewById(R.id.more3);
		ll_more3.setOnClickListener(new OnClickListener()
		{@Override
			public void onClick(View v) 
			{
				final Intent intent_b2eyetest = new Intent(Intent.ACTION_VIEW, 
					       Uri.parse ("https://play.google.com/store/apps/details?id=com.example.eyetest"));
					startActivity(intent_b2eyetest);	
			}                                      
		});	
			
		dialog_more.show();

}});
        
              
	}
		
	/**
	 * Each SaveX helper writes the value under the key its caller passes and uses commit(), which
	 * writes synchronously. The key a caller passes must match the literal in the matching LoadX,
	 * or the value will not be read back.
	 */
	public void SaveFontSize(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	/**
	 * Each LoadX helper reads a fixed key into its loaded field and returns the given default when
	 * the key has never been written.
	 */
	public void LoadFontSize(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedFontSize = sharedPreferences.getString("fontsize", "font3");	            
	}
	
	public void SaveFontSize2(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadFontSize2(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedFontSize2 = sharedPreferences.getString("fontsize2", "font3");	            
	}
	
	public void SaveFontSizeGrp(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadFontSizeGrp(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedFontSizeGrp = sharedPreferences.getString("fontsize3", "font3");	            
	}
	
	public void SaveFontSizeChld(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadFontSizeChld(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedFontSizeChld = sharedPreferences.getString("fontsize4", "font3");	            
	}
	
	public void SaveFontType(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadFontType(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedFontType = sharedPreferences.getString("fonttype", "Sans");	            
	}
	
	public void SaveDefPri(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadDefPri(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedDefPri = sharedPreferences.getString("defpri", "Low");	            
	}
	
	public void SaveConfirmDelete(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadConfirmDelete(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		// The default "false" leaves the confirm-delete box unchecked on first use.
		loadedConfDel = sharedPreferences.getString("confdel", "false");	            
	}
	
	public void Save24Hour(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void Load24Hour(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		// The default "false" also selects the 12-hour patterns in the CSV export.
		loaded24hour = sharedPreferences.getString("24hour", "false");	            
	}
	
	public void SaveNotesItalic(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadNotesItalic(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadednotesitalic = sharedPreferences.getString("notesitalic", "false");	            
	}
	
	public void SaveCharCount(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadCharCount(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		// The default "true" starts the character-count box checked.
		loadedcharcount = sharedPreferences.getString("charcount", "true");	            
	}
	
	public void SaveCapitalization(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadCapitalization(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedCapital = sharedPreferences.getString("capital", "Both");	            
	}
	
	public void SaveStrikethrough(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadStrikethrough(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedStrikethrough = sharedPreferences.getString("strikethrough", "false");	            
	}
	
	public void SaveShowHints(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadShowHints(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedshowhints = sharedPreferences.getString("showhints", "false");	            
	}
	
	public void SaveShow0Quantity(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadShow0Quantity(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedshow0quantity = sharedPreferences.getString("show0quantity", "false");	            
	}
	
	public void SaveShow1Quantity(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadShow1Quantity(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedshow1quantity = sharedPreferences.getString("show1quantity", "false");	            
	}
	

	public void SaveLowColor(String key, int value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt (key, value);
		editor.commit(); 
	}
	
	public void LoadLowColor(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		// These defaults apply only until a color is stored with putInt under the same key.
		loadedlowcolor = sharedPreferences.getInt("lowcolor", Color.RED);	             
	}
		
	public void SaveMediumColor(String key, int value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt (key, value);
		editor.commit(); 
	}
	
	public void LoadMediumColor(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedmedcolor = sharedPreferences.getInt("medcolor", Color.YELLOW);	             
	}
	
	public void SaveHighColor(String key, int value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt (key, value);
		editor.commit(); 
	}
	
	public void LoadHighColor(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedhighcolor = sharedPreferences.getInt("highcolor", Color.RED);	             
	}
	
	public void SaveThemes(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadThemes(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		// The default "Brown" preselects the first theme.
		loadedThemes = sharedPreferences.getString("themes", "Brown");	            
	}

	public void SaveAutoComplete(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadAutoComplete(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedautocomplete = sharedPreferences.getString("ac", "false");	            
	}
	
	public void SaveNumOftenUsed(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadNumOftenUsed(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadednumoftenused = sharedPreferences.getString("numoftenused", "10");	         
	}
	
	public void SaveNumMostRecentlyUsed(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadNumMostRecentlyUsed(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadednummostrecentlyused = sharedPreferences.getString("nummostrecentlyused", "10");	             
	}
	
	public void SaveNotepadDateFormat(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadNotepadDateFormat(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		// The default is one of the five patterns the date dialog offers, so the dialog and the
		// CSV export both recognise it.
		loadedNPdateformat = sharedPreferences.getString("notepaddateformat", "HH:mm, MMM dd");	             
	}
	
	public void SaveHorizontalLines(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadHorizontalLines(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		// The default "true" starts the horizontal-lines box checked.
		loadedhorizontallines = sharedPreferences.getString("horizontallines", "true");	            
	}
	
	public void SaveNPFontSize(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadNPFontSize(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedNPfontsize = sharedPreferences.getString("notepadfontsize", "Normal");	            
	}
	
	public void SaveNPFontSize2(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadNPFontSize2(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedNPfontsize2 = sharedPreferences.getString("notepadfontsize2", "Normal");	            
	}
		
	public void SaveSort(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadSort(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		loadedsort = sharedPreferences.getString("notepadsort", "Modified time");	            
	}
	
	public void SaveTTSLang(String key, String value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadTTSLang(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		// The default "US" preselects the last language.
		loadedttslang = sharedPreferences.getString("ttslang", "US");	            
	}
	
    public void SavePassword(String key, String value){
    	sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString (key, value);
		editor.commit(); 
	}
	
	public void LoadPassword(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		// This key holds only the "true"/"false" flag that tells whether a password is set.
		loadedpassword = sharedPreferences.getString("showpassword", "false");	            
	}
	
	public void SaveColor1(String key, int value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt (key, value);
		editor.commit(); 
	}
	
	public void LoadColor1(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		// Black is the start color for the first picker until a color is saved.
		loadedtextcolor1 = sharedPreferences.getInt("textcolor1", Color.BLACK);	            
	}
	
	public void SaveColor2(String key, int value){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt (key, value);
		editor.commit(); 
	}
	
	public void LoadColor2(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());		 
		// Black is the start color for the second picker until a color is saved.
		loadedtextcolor2 = sharedPreferences.getInt("textcolor2", Color.BLACK);	            
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean return_value;
		
		// Back starts one of the two note activities. FLAG_ACTIVITY_CLEAR_TOP removes the
		// activities above that target when it is already in the task. Returning true prevents the
		// default Back handling; other keys are passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// getHonnan() must not return null, because equals is called on its result; any value
			// other than "Notepad" leads to NotepadText.
			if (GlobalVars.getHonnan().equals("Notepad")){  
				intentback = new Intent(Settings.this, Notepad.class);}
			else{
				intentback = new Intent(Settings.this, NotepadText.class);}       		
			
			intentback.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentback);
			
			return_value=true; 	    	
		}
		else
		{
			return_value=super.onKeyDown(keyCode, event); 
		} 
		return return_value;
	}
	
	
	
	/**
	 * Records the text and position of the selected spinner item in valasztott and
	 * valasztottRowNum.
	 */
	public class MyOnItemSelectedListener implements OnItemSelectedListener
	 {

		public void onItemSelected(AdapterView<?> parent,
				View view, int pos, long id) 
		{
			  // The item is turned into text with toString, so the adapter's items need a
			  // meaningful string form.
			  valasztott = parent.getItemAtPosition(pos).toString();
			  valasztottRowNum=pos;
		}

		/**
		 * When nothing is selected, the previously stored selection is kept.
		 */
		public void onNothingSelected(AdapterView parent)
		{ 
			
		}


	}
  
}
