/*
 * Stand-in for the Xiaomi game center SDK: its sign-in, billing and exit dialog are not here.
 * Each call is logged under the tag "MiCommplatform" and answers its listener at once with the
 * code that a field holds: sign-in 0 with an account, pay -18003 (unpaid), exit 10001 (exit).
 * Only a test's own call sets another code.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
	private static final String TAG = "MiCommplatform";
	private static final MiCommplatform sInstance = new MiCommplatform();

	public static int loginCode = 0;
	public static int payCode = -18003;
	public static int exitCode = 10001;

	public static MiCommplatform getInstance() {
		return sInstance;
	}

	public void onMainActivityCreate(Activity activity) {
		Log.i(TAG, "onMainActivityCreate");
	}

	public void onMainActivityDestory(Activity activity) {
		Log.i(TAG, "onMainActivityDestory");
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		Log.i(TAG, "miLogin " + loginCode);
		listener.finishLoginProcess(loginCode, loginCode == 0
				? new MiAccountInfo(UUID.randomUUID().toString()) : null);
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		Log.i(TAG, "miUniPay " + buyInfo + " " + payCode);
		listener.finishPayProcess(payCode);
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		Log.i(TAG, "miAppExit " + exitCode);
		listener.onExit(exitCode);
	}
}
