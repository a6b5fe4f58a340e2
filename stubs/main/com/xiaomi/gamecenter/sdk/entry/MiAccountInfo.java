/* Stand-in for the Xiaomi game center SDK's signed-in account. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
	private final String uid;

	public MiAccountInfo(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}
}
