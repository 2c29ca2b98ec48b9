// Stand-in for the MobFox banner callbacks that Notepad implements.
package com.mobfox.sdk;

public interface BannerListener {
	void adClicked();

	void bannerLoadFailed(RequestException e);

	void bannerLoadSucceeded();

	void noAdFound();
}
