/*
 * Stand-in for the Xiaomi Mimo ad SDK: ad services are not here. Its worker serves one solid
 * placeholder ad into the given container, yellow for a banner, green for an interstitial.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
	public static IAdWorker getAdWorker(Context context, final ViewGroup container, final MimoAdListener listener, AdType type) {
		final View ad = new View(context);
		boolean banner = type == AdType.AD_BANNER;
		ad.setBackgroundColor(banner ? Color.YELLOW : Color.GREEN);
		ad.setLayoutParams(new ViewGroup.LayoutParams(banner ? 640 : 600, banner ? 100 : 400));
		return new IAdWorker() {
			@Override
			public void load(String positionId) {
				listener.onAdLoaded(1);
			}

			@Override
			public void show() {
				container.addView(ad);
				listener.onAdPresent();
			}

			@Override
			public void loadAndShow(String positionId) {
				load(positionId);
				show();
			}

			@Override
			public void recycle() {
				container.removeView(ad);
			}
		};
	}
}
