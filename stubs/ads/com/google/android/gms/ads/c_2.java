// Stand-in for the ad SDK's request builder; the request it builds carries nothing. See README.md.
package com.google.android.gms.ads;

public final class c_2 {
	/** Builds the request that the banner and the interstitial load. */
	public c_2 a() {
		return this;
	}
}
