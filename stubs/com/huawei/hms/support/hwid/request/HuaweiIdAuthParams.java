package com.huawei.hms.support.hwid.request;

/** Stand-in for HMS Core's sign-in options. */
public class HuaweiIdAuthParams {
	public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams();
	public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();
}
