/*
 * Creates one TT ad manager when the class loads and gives that same instance to every caller of
 * get.
 */
package com.dalviren.traincrisis2.oppo;

import com.bytedance.sdk.openadsdk.TTAdManager;

/** 头条广告：持有 TT SDK 的广告管理器 */
public class TTAdManagerHolder {
	private static final TTAdManager sTTAdManager = new TTAdManager();

	public static TTAdManager get() {
		return sTTAdManager;
	}
}
