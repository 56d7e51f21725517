package com.huawei.hms.iap.entity;

/** Stand-in for HMS Core's cashier answer. */
public class PurchaseResultInfo {
	private final int returnCode;
	private final String inAppPurchaseData;

	public PurchaseResultInfo(int returnCode, String inAppPurchaseData) {
		this.returnCode = returnCode;
		this.inAppPurchaseData = inAppPurchaseData;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public String getInAppPurchaseData() {
		return inAppPurchaseData;
	}
}
