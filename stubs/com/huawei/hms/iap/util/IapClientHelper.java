package com.huawei.hms.iap.util;

import android.content.Intent;

/** Stand-in for HMS Core's reading of a resolution page's answer. */
public class IapClientHelper {

	public static int parseRespCodeFromIntent(Intent data) {
		return data.getIntExtra("returnCode", 1);
	}
}
