/*
 * Stand-in for the Bytedance TT ad SDK's loader: each request loads one placeholder ad,
 * magenta for an interstitial, cyan for a banner.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
	private final Context context;

	TTAdNative(Context context) {
		this.context = context;
	}

	public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
		listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, adSlot, Color.MAGENTA)));
	}

	public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
		listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, adSlot, Color.CYAN)));
	}

	public interface NativeExpressAdListener {
		void onError(int code, String message);

		void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
	}
}
