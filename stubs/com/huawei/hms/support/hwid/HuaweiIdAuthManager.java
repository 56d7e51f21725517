package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

/** Stand-in for HMS Core's account sign-in: who is signed in on this device (nobody at first), and its sign-in page. */
public class HuaweiIdAuthManager {
	public static final String SIGN_IN_PAGE = "com.huawei.hms.account.SIGN_IN";
	public static volatile AuthHuaweiId signedInAccount;

	public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
		return new HuaweiIdAuthService();
	}

	/** The user on the sign-in page: signs in as name (status 0), or turns the page down when name is null. */
	public static Intent answerSignInPage(String name) {
		int status = 1;
		if (name != null) {
			signedInAccount = new AuthHuaweiId(name);
			status = 0;
		}
		return new Intent().putExtra("returnCode", status)
				.putExtra("HUAWEIID_SIGNIN_RESULT", "{\"statusCode\":" + status + "}");
	}
}
