package com.huawei.hms.jos;

/** Stand-in for HMS Core's JOS client: records that init ran. */
public class JosAppsClient {
	public static volatile boolean initialised;

	public void init() {
		initialised = true;
	}
}
