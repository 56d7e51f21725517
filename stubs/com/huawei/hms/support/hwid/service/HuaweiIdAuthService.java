package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/** Stand-in for HMS Core's account service. */
public class HuaweiIdAuthService {

	public Task<AuthHuaweiId> silentSignIn() {
		// Reads the static signedInAccount instead of asking HMS Core; null yields an
		// ApiException.
		AuthHuaweiId account = HuaweiIdAuthManager.signedInAccount;
		return new Task<>(account, account == null ? new ApiException(new Status(2002, null)) : null);
	}

	public Intent getSignInIntent() {
		return new Intent(HuaweiIdAuthManager.SIGN_IN_PAGE);
	}

	public Task<Void> signOut() {
		HuaweiIdAuthManager.signedInAccount = null;
		return new Task<>(null, null);
	}
}
