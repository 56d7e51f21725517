package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/** Stand-in for HMS Core's app update: the store knows a newer version only once a run or test publishes one. */
public class AppUpdateClient {
	public static volatile ApkUpgradeInfo published;

	/**
	 * Unlike HMS Core, which asks the store, this answers synchronously from published alone and
	 * never calls the error callbacks.
	 */
	public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
		Intent intent = new Intent();
		ApkUpgradeInfo info = published;
		if (info != null && info.versionCode > installedVersionCode(context)) {
			intent.putExtra("updatesdk_update_info", info);
		}
		callBack.onUpdateInfo(intent);
	}

	public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
		new AlertDialog.Builder(context).setTitle("Update")
				.setMessage(info.name + " version " + info.versionCode)
				.setCancelable(!forceUpdate).show();
	}

	private static long installedVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
		} catch (Exception e) {
			return 0;
		}
	}
}
