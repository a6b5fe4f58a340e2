/*
 * Holds five ad switches as static flags, false until loadSwitches fetches a JSON object over HTTP
 * on a new thread and sets them together; the call returns before that happens. Any error is
 * logged and leaves every flag unchanged.
 */
package com.dalviren.traincrisis2.oppo;

import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;

/** 广告开关：从游戏服务器读取；读不到时保持关闭（无广告） */
public class HttpUtils {
	private static final String TAG = "HttpUtils";

	public static boolean isAdState;
	public static boolean isTT;
	public static boolean isPingBi;
	public static boolean isGDT;
	public static boolean isBtnVisable;

	/** Fetches the switches off the main thread: a JSON object with the five names as keys. */
	public static void loadSwitches(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					JSONObject json = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
					// All five are read into locals before any field is written, so one bad key
					// aborts the whole update: for {"isAdState": true, "isTT": 1},
					// getBoolean("isTT") throws JSONException and isAdState stays false.
					boolean adState = json.getBoolean("isAdState"), tt = json.getBoolean("isTT"),
							pingBi = json.getBoolean("isPingBi"), gdt = json.getBoolean("isGDT"),
							btnVisable = json.getBoolean("isBtnVisable");
					isAdState = adState;
					isTT = tt;
					isPingBi = pingBi;
					isGDT = gdt;
					isBtnVisable = btnVisable;
					Log.i(TAG, "switches " + json);
				} catch (Exception e) {
					Log.e(TAG, "switches stay off: " + e);
				}
			}
		}).start();
	}
}
