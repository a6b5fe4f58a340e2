/* Stand-in for the Bytedance TT ad SDK's ad request: the stand-in uses its size alone. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
	final float width;
	final float height;

	AdSlot(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public static class Builder {
		private float width;
		private float height;

		public Builder setCodeId(String codeId) {
			return this;
		}

		public Builder setSupportDeepLink(boolean supportDeepLink) {
			return this;
		}

		public Builder setAdCount(int adCount) {
			return this;
		}

		public Builder setExpressViewAcceptedSize(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public AdSlot build() {
			return new AdSlot(width, height);
		}
	}
}
