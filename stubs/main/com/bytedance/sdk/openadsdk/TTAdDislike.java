/* Stand-in for the Bytedance TT ad SDK's dislike: the player's reason for closing an ad. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
	interface DislikeInteractionCallback {
		void onSelected(int position, String value);

		void onCancel();
	}
}
