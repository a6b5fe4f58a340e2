/* Stand-in for the Xiaomi Mimo ad SDK's ad types. */
package com.xiaomi.ad.common.pojo;

public enum AdType {
	AD_INTERSTITIAL,
	AD_BANNER
}
