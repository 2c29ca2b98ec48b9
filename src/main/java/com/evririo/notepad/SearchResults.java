package com.evririo.notepad;

/**
 * One row of the note list: the note's title and its formatted modified time.
 */
public class SearchResults {
	private String name = "";
	private String cityState = "";

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setCityState(String cityState) {
		this.cityState = cityState;
	}

	public String getCityState() {
		return cityState;
	}
}
