/* Stand-in for the Xiaomi Mimo ad SDK's ad worker. */
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
	void load(String positionId);

	void show();

	void loadAndShow(String positionId);

	void recycle();
}
