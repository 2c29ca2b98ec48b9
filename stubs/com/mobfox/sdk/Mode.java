// Stand-in for the MobFox ad mode.
package com.mobfox.sdk;

public enum Mode {
	LIVE
}
