package com.evririo.notepad;

/**
 * The widest home-screen widget.
 */
public class NotepadWidget3 extends NotepadWidget {
	public NotepadWidget3() {
		size = "3";
	}
}
