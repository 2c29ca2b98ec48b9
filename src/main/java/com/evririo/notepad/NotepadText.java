/*
 * Shows one note for editing and keeps it in step with a note store reached through HotOrNot and
 * with static state in GlobalVars. Layout, theme, typeface, size and text colour come from default
 * shared preferences. The theme is read before setContentView, because a theme set later does not
 * apply. onCreate finds the note by the row id in GlobalVars, or takes text carried back from
 * Settings, and adds a watcher that rewrites the title as the text changes. Menu actions and the
 * back key open and close a HotOrNot for each store access. onInit sets the language flags that
 * speakText checks.
 */
package com.evririo.notepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own TextToSpeech listener, so the engine built in onCreate calls back into
 * onInit once it is ready.
 */
public class NotepadText extends Activity implements TextToSpeech.OnInitListener
{
	private static final String TAG = "TextToSpeechDemo";
	/**
	 * The engine is created in onCreate and used by speakText. It is stopped and shut down in
	 * onDestroy.
	 */
	private TextToSpeech mTts;

	/**
	 * The rename dialog and its field are kept in fields so the button listeners built in
	 * onOptionsItemSelected can reach them after the method returns.
	 */
	Dialog dialog_rename;
	EditText et_note, et_rename;
	
	/**
	 * These are parallel lists: index i in each holds a column of the same cursor row. onCreate
	 * fills the first three, and the share action clears and refills the first five.
	 */
	ArrayList<String> NotepaditemsID = new ArrayList<String>();
	ArrayList<String> NotepaditemsName = new ArrayList<String>();
	ArrayList<String> NotepaditemsNote = new ArrayList<String>();
	ArrayList<String> NotepaditemsCreationDate = new ArrayList<String>();
	ArrayList<String> NotepaditemsModificationDate = new ArrayList<String>();
	ArrayList<String> NotepaditemsLock = new ArrayList<String>();
	/**
	 * szoveg holds the stored text of the row whose id matches GlobalVars, and stays unset when no
	 * row matches. originaltext is compared with the editor text on back to decide whether to
	 * write an update.
	 */
	String szoveg, loadedThemes, title1, modifiedtext, lockolt, originaltext;
	String loadednotesitalic, getpass, loadedNPfontsize, loadedConfDel, loadedFontType, loadedNPdateformat, loadedcharcount, loadedttslang;
	SharedPreferences sharedPreferences;
	/**
	 * loadedtextcolor2 is an int colour read from preferences. wcount holds the last word count
	 * shown.
	 */
	int wcount, loadedtextcolor2, ca;
	String note, addnulltitle, loadedhorizontallines, language;
	/**
	 * result keeps what setLanguage returned. language_is_available stays 0 until onInit finds a
	 * usable language, and speakText only speaks when it is 1.
	 */
	int result, language_is_available;
	TextToSpeech talker;
	
	

	/**
	 * Each name also forms an asset path: "SunsetSerialLight" loads fonts/SunsetSerialLight.ttf.
	 */
	List<String> fonttypes = Arrays.asList("MadsScrawl", "MetaphorItalic", "SFCartoonistHand", "SunsetSerialLight");
		
	int i = 0;
	
	@Override
    public void onCreate (Bundle savedInstanceState)
    {
		// mTts is built before the theme is chosen, but speaking waits for onInit, which the
		// engine calls later.
		super.onCreate (savedInstanceState);
		mTts = new TextToSpeech(this, this);
		// A theme name outside the four checked leaves the activity on its declared theme. An
		// unset preference reads as "Brown".
		LoadThemes();
		if (loadedThemes.equals("Brown"))
		{
			this.setTheme(R.style.Theme_Brown);
		}
		else if (loadedThemes.equals("Green"))
		{
			this.setTheme(R.style.Theme_Green);
		}
		else if (loadedThemes.equals("Blue"))
		{
			this.setTheme(R.style.Theme_Blue);
		}
		else if (loadedThemes.equals("Pink"))
		{
			this.setTheme(R.style.Theme_Pink);
		}
		// The preference is stored as the string "true" or "false", and is treated as "true" when
		// unset.
		LoadHorizontalLines();
		if (loadedhorizontallines.equals("true"))
		{
			setContentView(R.layout.notepadtext2);
		}
		else
		{
			setContentView(R.layout.notepadtext);
		}
		// addnulltitle starts equal to the global title. The back key treats any difference as a
		// title chosen with Edit title.
		addnulltitle = GlobalVars.getNoteTitle();
		title1 = GlobalVars.getNoteTitle();

		et_note = (EditText) findViewById(R.id.note);
		// The italic choice is made first, because the font loop below copies the current style
		// onto every new typeface.
		LoadNotesItalic();
		if (loadednotesitalic.equals("true"))
		{
			et_note.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC), Typeface.ITALIC);
		}
		else
		{
			et_note.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);
		}
		
		// Names map to dp sizes 9, 11, 15, 17 and 19. Any other value, including the default
		// "Normal", gives 13. At density 2.0, "Big" gives 15*2+0.5 = 30.5, cut to 30 px.
		LoadNPFontSize();
		if (loadedNPfontsize.equals("Tiny"))
		{
			et_note.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetPixelsFromDips(9));
		}
		else if (loadedNPfontsize.equals("Small"))
		{
			et_note.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetPixelsFromDips(11));
		}
		else if (loadedNPfontsize.equals("Big"))
		{
			et_note.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetPixelsFromDips(15));
		}
		else if (loadedNPfontsize.equals("Large"))
		{
			et_note.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetPixelsFromDips(17));
		}
		else if (loadedNPfontsize.equals("Extra Large"))
		{
			et_note.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetPixelsFromDips(19));
		}
		else
		{
			et_note.setTextSize(TypedValue.COMPLEX_UNIT_PX, GetPixelsFromDips(13));
		}
		
		LoadColor2();
		et_note.setTextColor(loadedtextcolor2);
		
		// Column 0 is read as the id, column 1 as the name and column 2 as the note text. An empty
		// cursor leaves the lists empty.
		HotOrNot info = new HotOrNot(this);
		info.open();
		Cursor c = info.getAllTitles_notepad();
		if (c.moveToFirst())
		{
			do
			{
				NotepaditemsID.add(c.getString(0));
				NotepaditemsName.add(c.getString(1));
				NotepaditemsNote.add(c.getString(2));
			} while (c.moveToNext());
		}
		c.close();
		info.close();

		// The search is linear and the last matching id wins. A row id of "ujid" matches no stored
		// id here, so szoveg stays unset.
		for (int i=0; i<NotepaditemsID.size(); i++)
		{
			if (NotepaditemsID.get(i).equals(GlobalVars.getNotepadRowID()))
			{
				szoveg = NotepaditemsNote.get(i);
			}
		}
		// Text carried back from Settings takes priority over the stored text. It is cleared right
		// away so that only this one creation uses it.
		if (GlobalVars.getMoment() != null && GlobalVars.getMoment().length() > 0)
		{
			et_note.setText(GlobalVars.getMoment());
			GlobalVars.setMoment("");
		}
		else
		{
			// TextView treats a null text as empty, so a note with no matching row opens blank.
			et_note.setText(szoveg);
		}
		
		LoadFontType();
		// The Sans and Serif branches repeat on every pass, and the last match wins. Each typeface
		// set here keeps the italic or normal style chosen above. An unknown name leaves that
		// face in place.
		for (int i = 0; i < fonttypes.size(); i++)
		{
			if (loadedFontType.equals(fonttypes.get(i)))
			{
				Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/"+fonttypes.get(i)+".ttf");
				et_note.setTypeface(tf, et_note.getTypeface().getStyle());
			}
			else if (loadedFontType.equals("Sans"))
			{
				et_note.setTypeface(Typeface.SANS_SERIF, et_note.getTypeface().getStyle());
			}
			else if (loadedFontType.equals("Serif"))
			{
				et_note.setTypeface(Typeface.SERIF, et_note.getTypeface().getStyle());
			}
		}

		
		// With counting on, a title "Shop" and 12 characters give "Shop[12]".
		int charcount;
		charcount = et_note.getText().toString().length();
		String egyutt = title1 + "["+charcount+"]";
		LoadCharCount();
		if (loadedcharcount.equals("true"))
		{
			setTitle(egyutt);
		}
		else
		{
			setTitle(title1);
		}
		// The cursor is placed after the last character, so typing continues at the end of the
		// note.
		et_note.setSelection(et_note.getText().toString().length());
		// The snapshot is the stored text, not the carried-over text. Text brought back from
		// Settings that differs from the stored note is therefore written on back.
		originaltext = szoveg;
		
    	// For a note with no row yet, the title follows the text itself. A 30-character text with
    	// counting on shows its first 25 characters plus "[30]". Up to 25 characters, the whole
    	// text is shown.
    	if (GlobalVars.getNotepadRowID().equals("ujid"))
        {
    		TextWatcher mTextEditorWatcher = new TextWatcher()
    		{
    			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}

    			public void onTextChanged(CharSequence s, int start, int before, int count)
    			{
    				if (et_note.getText().toString().length() > 25)
    				{
    					// The preference is read again on every change, so a new setting takes
    					// effect without reopening the note.
    					LoadCharCount();
    					if (loadedcharcount.equals("true"))
    					{
    						String title = et_note.getText().toString().substring(0, 25);
    						String charcount = String.valueOf(s.length());
    						String egyutt = title + "["+charcount+"]";
    						setTitle(egyutt);
    					}
    					else
    					{
    						setTitle(et_note.getText().toString().substring(0, 25));
    					}
    				}
    				else
    				{
    					LoadCharCount();
    					if (loadedcharcount.equals("true"))
    					{
    						String title = et_note.getText().toString();
    						String charcount = String.valueOf(s.length());
    						String egyutt = title + "["+charcount+"]";
    						setTitle(egyutt);
    					}
    					else
    					{
        					setTitle(et_note.getText().toString());
    					}
    				}
    			}

    			public void afterTextChanged(Editable s) {}
    		};
    		et_note.addTextChangedListener(mTextEditorWatcher);
        }
    	else
    	{
    		// For a stored note the title stays title1 and only the count suffix follows the text.
    		// Both length branches produce the same title.
    		TextWatcher mTextEditorWatcher = new TextWatcher()
    		{
    			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}

    			public void onTextChanged(CharSequence s, int start, int before, int count)
    			{
    				if (et_note.getText().toString().length() > 25)
    				{
    					LoadCharCount();
    					if (loadedcharcount.equals("true"))
    					{
    						String charcount = String.valueOf(s.length());
    						String egyutt = title1 + "["+charcount+"]";
    						setTitle(egyutt);
    					}
    					else
    					{
    						setTitle(title1);
    					}
    				}
    				else
    				{
    					LoadCharCount();
    					if (loadedcharcount.equals("true"))
    					{
    						String charcount = String.valueOf(s.length());
    						String egyutt = title1 + "["+charcount+"]";
    						setTitle(egyutt);
    					}
    					else
    					{
        					setTitle(title1);
    					}
    				}
    			}

    			public void afterTextChanged(Editable s) {}
    		};
    		et_note.addTextChangedListener(mTextEditorWatcher);
    	}
    	// modifiedtext is a snapshot of the editor after the carried-over or stored text is
    	// applied.
    	modifiedtext = et_note.getText().toString();
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		if (!GlobalVars.getNotepadRowID().equals("ujid"))
		{
			HotOrNot info = new HotOrNot(this);
			info.open();
			Cursor c = info.getAllTitles_notepadRowid(Long.valueOf(GlobalVars.getNotepadRowID()));
			if (c.moveToFirst())
			{
				do
				{
					lockolt = c.getString(5);
				} while (c.moveToNext());
			}
			c.close();
			info.close();
			if (lockolt.equals("1"))
			{
				inflater.inflate(R.menu.menu_notepadtext2, menu);
			}
			else
			{
				inflater.inflate(R.menu.menu_notepadtext, menu);
			}
		}
		else
		{
			inflater.inflate(R.menu.menu_notepadtext, menu);
		}
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		if (!GlobalVars.getNotepadRowID().equals("ujid"))
		{
			HotOrNot info = new HotOrNot(this);
			info.open();
			Cursor c = info.getAllTitles_notepadRowid(Long.valueOf(GlobalVars.getNotepadRowID()));
			if (c.moveToFirst())
			{
				do
				{
					lockolt = c.getString(5);
				} while (c.moveToNext());
			}
			c.close();
			info.close();
			if (lockolt.equals("1"))
			{
				inflater.inflate(R.menu.menu_notepadtext2, menu);
			}
			else
			{
				inflater.inflate(R.menu.menu_notepadtext, menu);
			}
		}
		else
		{
			inflater.inflate(R.menu.menu_notepadtext, menu);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		switch (item.getItemId())
		{
			// This returns to the list without the save done by the back key. Edits not stored yet
			// are dropped.
			case R.id.Menu1:
				Intent intentstart = new Intent(NotepadText.this, Notepad.class);
				intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentstart);
				break;
			case R.id.Menu2:
				// Only the editor is emptied. The stored text changes only when back is pressed.
				et_note.setText("");
				break;
			// Deleting may ask for confirmation first, depending on the preference. Either path
			// removes a stored note's row and returns to the list.
			case R.id.Menu3:
				LoadConfirmDelete();
				if (loadedConfDel.equals("true"))
				{
					final AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setMessage("Are you sure?");
					alert.setPositiveButton("Yes", new DialogInterface.OnClickListener()
					{
						public void onClick (DialogInterface dialog, int id)
						{
							HotOrNot info4 = new HotOrNot(NotepadText.this);
							info4.open();
							// A note with no row has nothing to delete, but the screen still
							// returns to the list.
							if (!GlobalVars.getNotepadRowID().equals("ujid"))
								info4.deleteNotepad(Long.valueOf(GlobalVars.getNotepadRowID()));
							info4.close();
							Intent intentstart2 = new Intent(NotepadText.this, Notepad.class);
							intentstart2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentstart2);
						}
					});
					alert.setNegativeButton("No", new DialogInterface.OnClickListener ()
					{
						public void onClick (DialogInterface dialog, int id)
						{
							dialog.dismiss();
						}
					});
					alert.show();
				}
				else
				{
					HotOrNot info4 = new HotOrNot(NotepadText.this);
					info4.open();
					if (!GlobalVars.getNotepadRowID().equals("ujid"))
						info4.deleteNotepad(Long.valueOf(GlobalVars.getNotepadRowID()));
					info4.close();
					Intent intentstart2 = new Intent(NotepadText.this, Notepad.class);
					intentstart2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentstart2);
				}
				break;
			case R.id.Menu6:
				// The lists are filled again from the store, so the mail carries the stored name
				// and text. Edits not yet saved with back are not included.
				if (NotepaditemsID.size() > 0)
				{
					NotepaditemsID.clear();
				}
				if (NotepaditemsName.size() > 0)
				{
					NotepaditemsName.clear();
				}
				if (NotepaditemsNote.size() > 0)
				{
					NotepaditemsNote.clear();
				}
				if (NotepaditemsCreationDate.size() > 0)
				{
					NotepaditemsCreationDate.clear();
				}
				if (NotepaditemsModificationDate.size() > 0)
				{
					NotepaditemsModificationDate.clear();
				}
				HotOrNot info = new HotOrNot(this);
				info.open();
				Cursor c = info.getAllTitles_notepad();
				if (c.moveToFirst())
				{
					do
					{
						NotepaditemsID.add(c.getString(0));
						NotepaditemsName.add(c.getString(1));
						NotepaditemsNote.add(c.getString(2));
						NotepaditemsCreationDate.add(c.getString(3));
						NotepaditemsModificationDate.add(c.getString(4));
					} while (c.moveToNext());
				}
				c.close();
				info.close();
				
				for (int i=0; i<NotepaditemsID.size(); i++)
				{
					if (NotepaditemsID.get(i).equals(GlobalVars.getNotepadRowID()))
					{
						szoveg = NotepaditemsNote.get(i);
						note = NotepaditemsName.get(i);
						
					}
				}
				
				// The subject is "Note: " followed by the stored name, and the body is the stored
				// text.
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ "" });
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Note: "+note);
				i.putExtra(android.content.Intent.EXTRA_TEXT, szoveg);
				try
				{
					startActivity(Intent.createChooser(i, "Send mail..."));
				}
				catch (ActivityNotFoundException ex)
				{
					Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.Menu4:
				dialog_rename = new Dialog(this, R.style.PauseDialog);
				dialog_rename.setContentView(R.layout.dialog_notepad_rename);
				dialog_rename.setTitle(getResources().getString(R.string.notepad_dialog_rename));
				dialog_rename.setCancelable(true);

				et_rename = (EditText) dialog_rename.findViewById(R.id.et_item_name);
				// The field is filled from the global title, not from title1.
				et_rename.setText(GlobalVars.getNoteTitle());
				Button btn_Save = (Button) dialog_rename.findViewById(R.id.btn_save_pr);
				btn_Save.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						Date date = new Date();
						long date2=date.getTime();
						String dateString = String.valueOf(date2);
						// A new note has no row yet, so a rename keeps the title in memory for Back to store.
						// A saved note's new title is written together with the current time.
						if (GlobalVars.getNotepadRowID().equals("ujid"))
						{
							setTitle(et_rename.getText().toString());
							addnulltitle = et_rename.getText().toString();
						}
						else
						{
							HotOrNot info = new HotOrNot(NotepadText.this);
							info.open();
							info.updateNotepadTitle(Long.valueOf(GlobalVars.getNotepadRowID()), et_rename.getText().toString(), dateString);
							info.close();
						}
						dialog_rename.dismiss();
						title1 = et_rename.getText().toString();
						setTitle(title1);
					}
				});
				Button btn_Cancel = (Button) dialog_rename.findViewById(R.id.btn_cancel_pr);
				btn_Cancel.setOnClickListener (new View.OnClickListener()
				{
					public void onClick(View v)
					{
						dialog_rename.dismiss();
					}
				});
				dialog_rename.show();
				
				break;
			case R.id.Menu5:
				// The editor text is carried in GlobalVars, so onCreate can restore it when this
				// screen is built again after Settings.
				GlobalVars.setHonnan("NotepadText");
				GlobalVars.setMoment(et_note.getText().toString());
				Intent intentstart2 = new Intent(NotepadText.this, Settings.class);
				startActivity (intentstart2);
				break;
			case R.id.Menu7:
				// Blank or whitespace-only text counts as 0 words. For that case split would
				// return one empty element and report 1.
				if (et_note.getText().toString().trim().equals(""))
				{
					wcount = 0;
				}
				else
				{
					// The trimmed text is split on runs of whitespace, so " a b" gives 2.
					wcount = et_note.getText().toString().trim().split("\\s+").length;
				}
				AlertDialog alertDialog;
				alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Word count");
				// Only counts above 1 use "words", so 0 and 1 both read "word".
				if (wcount > 1)
				{
					alertDialog.setMessage (wcount+" words.");
				}
				else
				{
					alertDialog.setMessage (wcount+" word.");
				}
				alertDialog.setButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				alertDialog.show();
				break;
			case R.id.Menu8:
				speakText(et_note.getText().toString());
				break;
			case R.id.Menu9:
				HotOrNot infop = new HotOrNot(NotepadText.this);
				infop.open();
	            Cursor cp = infop.getPassword();
				if (cp.moveToFirst())
				{
					do
					{
						// The password is read from column 1. With several rows, the last one read
						// wins.
						getpass = cp.getString(1);
					} while (cp.moveToNext());
				}
				cp.close();
				infop.close();
				// Locking needs a password. Without one, the user is offered Settings, and the
				// editor text is carried over as with Menu5.
				if (getpass == null || getpass.equals(""))
				{
					AlertDialog.Builder alertDialogPassword = new AlertDialog.Builder(NotepadText.this);				
					alertDialogPassword.setMessage("You have to set a password before you can lock a note!\nWould you like to go to Settings and set a password?");
					alertDialogPassword.setIcon(R.drawable.notepadicon);
					
					alertDialogPassword.setPositiveButton("Settings", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							GlobalVars.setMoment(et_note.getText().toString());
							GlobalVars.setHonnan("NotepadText");
							Intent intentsettings = new Intent(NotepadText.this, Settings.class);
							startActivity(intentsettings);
						}
					});
					alertDialogPassword.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.cancel();
						}
					});
					alertDialogPassword.show();
				}
				else
				{
					HotOrNot infolock = new HotOrNot(NotepadText.this);
					infolock.open();
					// Only a stored note gets the lock flag "1". A note with no row is left as it
					// is.
					if (!GlobalVars.getNotepadRowID().equals("ujid"))
						infolock.updateNotepadLock(Long.valueOf(GlobalVars.getNotepadRowID()), "1");
					infolock.close();

		            // On API 11 and later, VersionHelper.refreshActionBarMenu is called after the
		            // flag changes.
		            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		            {
		            	VersionHelper.refreshActionBarMenu(this);
		            }
					
				}
				break;
			case R.id.Menu10:
				HotOrNot infounlock = new HotOrNot(NotepadText.this);
				infounlock.open();
				// The flag is set back to "0" by row id.
				infounlock.updateNotepadLock(Long.valueOf(GlobalVars.getNotepadRowID()), "0");
				infounlock.close();

	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	            {
	            	VersionHelper.refreshActionBarMenu(this);
	            }
				break;
		}
		return(true);
	}
	
	
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		// The back key is where edits are saved, so it is consumed here and never reaches the
		// default handler. New notes get a title taken from their text unless one was chosen with
		// Edit title, and both dates get the same timestamp. Editing text that is empty is never
		// stored.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The timestamp is the millisecond count as a decimal string. For a new note it is
			// stored as both creation and modification time.
			Date date = new Date();
			long date2=date.getTime();
			String dateString = String.valueOf(date2);
            // A note with no row is inserted only when its text is not empty. Empty text is
            // dropped without a write.
            if (GlobalVars.getNotepadRowID().equals("ujid"))
            {
                HotOrNot info = new HotOrNot(this);
                info.open();
				if (et_note.getText().toString().length() > 0)
				{
					// Title rules with example texts. "Milk\nEggs" gives "Milk". A 40-character
					// line with no newline gives its first 25 characters. A newline at index 30
					// also cuts at 25. Under 25 characters, a newline at index 0 is ignored and
					// the whole text becomes the title. A title chosen with Edit title is kept.
					if (!addnulltitle.equals(GlobalVars.getNoteTitle()))
					{
						info.populate_notepad(addnulltitle, et_note.getText().toString(), dateString, dateString);
					}
					else if (et_note.getText().toString().length() >= 25)
					{
						if (et_note.getText().toString().indexOf("\n") >= 25)
						{
							info.populate_notepad(et_note.getText().toString().substring(0, 25), et_note.getText().toString(), dateString, dateString);
						}
						else if ((et_note.getText().toString().indexOf("\n") < 25) && (et_note.getText().toString().indexOf("\n") >= 0))
						{
							info.populate_notepad(et_note.getText().toString().substring(0, et_note.getText().toString().indexOf("\n")), et_note.getText().toString(), dateString, dateString);
						}
						else
						{
							info.populate_notepad(et_note.getText().toString().substring(0, 25), et_note.getText().toString(), dateString, dateString);
						}
					}
					else
					{
						if (et_note.getText().toString().indexOf("\n") > 0)
						{
							info.populate_notepad(et_note.getText().toString().substring(0, et_note.getText().toString().indexOf("\n")), et_note.getText().toString(), dateString, dateString);
						}
						else
						{
							info.populate_notepad(et_note.getText().toString(), et_note.getText().toString(), dateString, dateString);
						}
					}
				}
                info.close();
            }
            else
            {
				// A stored note is written only when its text differs from the text it was opened
				// with, and the write carries the current timestamp.
				String moditext = et_note.getText().toString();
				if (!originaltext.equals(moditext))
				{
	                HotOrNot info = new HotOrNot(this);
	                info.open();
	                info.updateNotepad(Long.valueOf(GlobalVars.getNotepadRowID()), et_note.getText().toString(), dateString);
	    			info.close();
				}
            }
			// Both paths end on the list screen, with the activities above it cleared.
			Intent intentstart = new Intent(NotepadText.this, Notepad.class);
			intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentstart);
			return true;
		}
		else
		{
			return super.onKeyDown (keyCode, event);
		}
	}
	/**
	 * Each Load method fetches the default preferences again and sets one field. An unset key
	 * falls back to the default named in its getString or getInt call.
	 */
	public void LoadHorizontalLines()
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadedhorizontallines = sharedPreferences.getString("horizontallines", "true");
	}
	public void LoadThemes()
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadedThemes = sharedPreferences.getString("themes", "Brown");
	}
    public void LoadNotesItalic()
    {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadednotesitalic = sharedPreferences.getString("notesitalic", "false");
    }
	public void LoadConfirmDelete()
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadedConfDel = sharedPreferences.getString("confdel","false");
	}
	public void LoadNPFontSize()
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadedNPfontsize = sharedPreferences.getString("notepadfontsize", "Normal");
	}
	public void LoadCharCount()
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadedcharcount = sharedPreferences.getString("charcount", "true");
	}
	public void LoadFontType()
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadedFontType = sharedPreferences.getString("fonttype", "Sans");
	}
	public void LoadTTSLang()
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadedttslang = sharedPreferences.getString("ttslang", "US");
	}
	/**
	 * This key is stored as an int, unlike the others, and defaults to black.
	 */
	public void LoadColor2()
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    loadedtextcolor2 = sharedPreferences.getInt("textcolor2", Color.BLACK);
	}

	/**
	 * Rules are drawn over the whole view height, not just under lines holding text. The rules are
	 * painted before super.onDraw, so the text is drawn on top of them.
	 */
	public static class LinedEditText2 extends EditText
	{	
		 private Paint mPaint;
		   
		  public LinedEditText2(Context context) {
		   super(context);
		   
		   initPaint();
		  }
		   
		  public LinedEditText2(Context context, AttributeSet attrs) {
		   super(context, attrs);
		   
		   initPaint();
		  }
		   
		  public LinedEditText2(Context context, AttributeSet attrs, int defStyle) {
		   super(context, attrs, defStyle);
		   
		   initPaint();
		  }    
		   
		  /**
		   * Every constructor calls this, so mPaint is ready whichever constructor a layout uses.
		   */
		  private void initPaint() {
		   mPaint = new Paint();
		   mPaint.setStyle(Paint.Style.STROKE);
		   mPaint.setColor(0x80000000);
		  }
		   
		  @Override
		  protected void onDraw(Canvas canvas) {
		   int left = 0;
		   int right = getWidth();
		   int top = getPaddingTop();
		   int bottom = getPaddingBottom();
		   int paddingLeft = getPaddingLeft();
		   int paddingRight = getPaddingRight();
		   
		   int eheight = getHeight();
		   
		   int lheight = getLineHeight();
		   
		   // Draw a line under each line slot that fits in the view, even past the text
		   int linesCount = (eheight - top - bottom) / lheight;

		   for (int i = 0; i < linesCount; ++ i) {
		    final int lineY = (i + 1) * lheight + top;
		    canvas.drawLine(left + paddingLeft, lineY, right - paddingRight, lineY, mPaint);
		   }
		   
		   super.onDraw(canvas);
		  }
		 }
	/**
	 * One rule is drawn per line of laid-out text, just below its baseline. Its only constructor
	 * takes an attribute set, the form used when a layout is inflated.
	 */
	public static class LinedEditText extends EditText
	{
		/**
		 * The rect is reused by every onDraw call instead of being allocated while drawing.
		 */
		private Rect mRect = new Rect();
		private Paint mPaint = new Paint();

		public LinedEditText(Context context, AttributeSet attrs)
		{
			super(context, attrs);

			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(0x80000000);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			int count = getLineCount();
			Rect r = mRect;
			Paint paint = mPaint;

			for (int i = 0; i < count; i++)
			{
				// getLineBounds fills r with the line's box and returns the baseline. The rule is
				// drawn one pixel below it, from the box's left edge to its right edge.
				int baseline = getLineBounds(i, r);
				canvas.drawLine(r.left, baseline + 1, r.right ,baseline + 1, paint);
			}

			super.onDraw(canvas);
		}
	}
	
	@Override
	public void onDestroy()
	{
        if (mTts != null)
        {
            mTts.stop();
            mTts.shutdown();
        }
		super.onDestroy();
	}
	@Override
	public void onInit(int status)
	{
		if (status == TextToSpeech.SUCCESS)
		{
		    LoadTTSLang();
		    Log.e("langu", loadedttslang+"");
		    if (loadedttslang.equals("CHI"))
		    {
		    	result = mTts.setLanguage(Locale.CHINESE);
		    	language = ("Chinese");
		    }
		    else if (loadedttslang.equals("FRA"))
		    {
		    	result = mTts.setLanguage(Locale.FRENCH);
		    	language = ("French");
		    }
		    else if (loadedttslang.equals("GER"))
		    {
		    	result = mTts.setLanguage(Locale.GERMAN);
		    	language = ("German");
		    }
		    else if (loadedttslang.equals("ITA"))
		    {
		    	result = mTts.setLanguage(Locale.ITALIAN);
		    	language = ("Italian");
		    }
		    else if (loadedttslang.equals("JAP"))
		    {
		    	result = mTts.setLanguage(Locale.JAPANESE);
		    	language = ("Japanese");
		    }
		    else if (loadedttslang.equals("UK"))
		    {
		    	result = mTts.setLanguage(Locale.UK);
		    	language = ("UK English");
		    }
		    else
		    {
		    	result = mTts.setLanguage(Locale.US);
		    	language = ("US English");
		    }

			// Check the result for Text to Speech
		    
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
			{
				language_is_available = 0;
			}
			else
			{
				language_is_available = 1;
			}
		}
		else
		{
			Log.e(TAG, "Could not initialize TextToSpeech.");
		}
	}

	/**
	 * QUEUE_FLUSH drops any speech already queued, so each request replaces the one before.
	 */
	private void speakText(String text)
	{
		if (language_is_available == 0)
		{
			Toast.makeText(this, language+" language is not available.", Toast.LENGTH_LONG).show();
		}
		else
		{
			mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}
	/**
	 * Adding 0.5 before the cast rounds to the nearest pixel. 13 dp at density 1.5 gives 19.5+0.5
	 * = 20 px.
	 */
	public int GetPixelsFromDips(float dips)
	{
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (dips * scale + 0.5f);
	}
}
