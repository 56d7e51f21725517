package com.huawei.hms.jos.games;

/** Stand-in for HMS Core's float window (buoy): keeps whether it is shown. */
public class BuoyClient {
	public static volatile boolean shown;

	public void showFloatWindow() {
		shown = true;
	}

	public void hideFloatWindow() {
		shown = false;
	}
}
