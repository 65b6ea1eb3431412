// Stand-in for the ad SDK's listener: no ad service is reached here. See README.md.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
