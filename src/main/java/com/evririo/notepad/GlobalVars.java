/*
 * Holds app-wide values in static fields, each read and written through a static getter/setter
 * pair, so any activity or service in the process can hand a value to another without passing it
 * in an Intent. The Application subclass adds no behaviour; it only carries the static fields.
 */
package com.evririo.notepad;

import android.app.Application;

public class GlobalVars extends Application{

	/**
	 * Every String field starts as null and fromlist starts as 0 until a setter runs. The values
	 * live only as long as the process, so a reader must handle null after the process is
	 * restarted.
	 */
	private static String honnan, prodlistsmenu, selitem, selgroup, grname, grrowid, noteTitle, value, widget;
	private static int fromlist;
	private static String moment, notepadrowid;

	//widget
	public static String getWidget(){
		return widget;
	}
	/**
	 * Setters overwrite the previous value with no check, so the last writer wins for every
	 * reader.
	 */
	public static void setWidget(String s){
		widget = s;    
	}
	
	//value
	public static String getValue(){
		return value;
	}
	public static void setValue(String s){
		value = s;    
	}

	//getMoment
	public static String getMoment(){
		return moment;
	}
	public static void setMoment(String s){
		moment = s;    
	}

	//honnan jöttünk?
	public static String getHonnan(){
		return honnan;
	}
	public static void setHonnan(String s){
		honnan = s;    
	}
	
	//productlist menu
	public static String getProductListsMenu(){
		return prodlistsmenu;
	}
	public static void setProductListsMenu(String s){
		prodlistsmenu = s;    
	}
	
	//bejelölt itemek
	public static String getSelectedItems(){
		return selitem;
	}
	public static void setSelectedItems(String s){
		selitem = s;    
	}

	//bejelölt groupok
	public static String getSelectedGroups(){
		return selgroup;
	}
	public static void setSelectedGroups(String s){
		selgroup = s;    
	}
	
	//group name ebbe kerül majd
	public static String getGrName(){
		return grname;
	}
	public static void setGrName(String s){
		grname = s;    
	}

	//grrowid
	public static String getGrRowId(){
		return grrowid;
	}
	public static void setGrRowId(String s){
		grrowid = s;    
	}

	//fromlist
	public static int getFromList(){
		return fromlist;
	}
	public static void setFromList(int n){
		fromlist = n;    
	}
	
	//note title
	public static void setNoteTitle(String value){
		noteTitle = value; 
	}
	public static String getNoteTitle(){
		return noteTitle; 
	}
	
	//notepadrowid
	public static void setNotepadRowID(String s){
		notepadrowid = s;    
	}
	public static String getNotepadRowID(){
		return notepadrowid;
	}

}
