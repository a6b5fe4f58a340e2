/*
 * Stand-in for the Bytedance TT ad SDK's express ad: a solid placeholder view sized from the
 * AdSlot (a height of 0 makes it square). A tap on it is the player's dislike where a dislike
 * callback is set, else it closes the ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
	private final View view;
	private final float width;
	private final float height;
	private ExpressAdInteractionListener listener;
	private TTAdDislike.DislikeInteractionCallback dislike;

	TTNativeExpressAd(Context context, AdSlot adSlot, int color) {
		width = adSlot.width;
		height = adSlot.height > 0 ? adSlot.height : adSlot.width;
		view = new View(context);
		view.setBackgroundColor(color);
		view.setLayoutParams(new FrameLayout.LayoutParams((int) width, (int) height, Gravity.CENTER));
		view.setOnClickListener(v -> {
			if (dislike != null) {
				dislike.onSelected(0, "dislike");
				return;
			}
			((ViewGroup) v.getParent()).removeView(v);
			if (listener instanceof AdInteractionListener) {
				((AdInteractionListener) listener).onAdDismiss();
			}
		});
	}

	public int getInteractionType() {
		return 2;
	}

	public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
		this.listener = listener;
	}

	public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
		dislike = callback;
	}

	public void render() {
		listener.onRenderSuccess(view, width, height);
	}

	public void showInteractionExpressAd(Activity activity) {
		activity.addContentView(view, view.getLayoutParams());
		listener.onAdShow(view, getInteractionType());
	}

	public void destroy() {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	public interface ExpressAdInteractionListener {
		void onAdClicked(View view, int type);

		void onAdShow(View view, int type);

		void onRenderFail(View view, String msg, int code);

		void onRenderSuccess(View view, float width, float height);
	}

	public interface AdInteractionListener extends ExpressAdInteractionListener {
		void onAdDismiss();
	}
}
