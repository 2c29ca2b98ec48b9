package com.evririo.notepad;

/**
 * The middle-sized home-screen widget.
 */
public class NotepadWidget2 extends NotepadWidget {
	public NotepadWidget2() {
		size = "2";
	}
}
