package com.evririo.notepad;

/**
 * One row of the note list: the note's title and its formatted modified time.
 */
public class SearchResults {
	private String name = "";
	private String modifiedTime = "";

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public String getModifiedTime() {
		return modifiedTime;
	}
}
