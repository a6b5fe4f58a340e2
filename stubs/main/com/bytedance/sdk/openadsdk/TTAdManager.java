/* Stand-in for the Bytedance TT ad SDK's ad manager: ad services are not here. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
	public TTAdNative createAdNative(Context context) {
		return new TTAdNative(context);
	}

	/** The stand-in's placeholder ads need no permission. */
	public void requestPermissionIfNecessary(Context context) {
	}
}
