/*
 * Parses the JSON once; missing fields read as empty string or zero.
 */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for HMS Core's purchase, read from its JSON. */
public class InAppPurchaseData {
	private final JSONObject json;

	public InAppPurchaseData(String json) throws JSONException {
		this.json = new JSONObject(json);
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken");
	}

	public String getProductId() {
		return json.optString("productId");
	}

	public int getAccountFlag() {
		return json.optInt("accountFlag");
	}

	public String getDeveloperPayload() {
		return json.optString("developerPayload");
	}

	public long getPrice() {
		return json.optLong("price");
	}
}
