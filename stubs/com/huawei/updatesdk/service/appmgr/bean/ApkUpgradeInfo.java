package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/** Stand-in for HMS Core's description of a newer version in the store. */
public class ApkUpgradeInfo implements Serializable {
	public final String name;
	public final long versionCode;

	public ApkUpgradeInfo(String name, long versionCode) {
		this.name = name;
		this.versionCode = versionCode;
	}
}
