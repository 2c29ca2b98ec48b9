// Stand-in for the AdMob banner size: only the constant that Notepad names.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
