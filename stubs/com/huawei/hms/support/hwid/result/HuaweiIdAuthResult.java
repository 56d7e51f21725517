package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for HMS Core's sign-in result, read from the sign-in page's JSON. */
public class HuaweiIdAuthResult {
	private Status status;

	public HuaweiIdAuthResult fromJson(String json) throws JSONException {
		status = new Status(new JSONObject(json).getInt("statusCode"), null);
		return this;
	}

	public Status getStatus() {
		return status;
	}
}
