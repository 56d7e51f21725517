package com.huawei.hms.support.hwid.request;

/** Stand-in for HMS Core's sign-in options builder; the authorization code option changes nothing here. */
public class HuaweiIdAuthParamsHelper {
	private final HuaweiIdAuthParams params;

	public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
		this.params = params;
	}

	public HuaweiIdAuthParamsHelper setAuthorizationCode() {
		return this;
	}

	public HuaweiIdAuthParams createParams() {
		return params;
	}
}
