// Stand-in for the ad SDK's request and its builder; the request carries nothing. See README.md.
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		/** Builds the request that the banner and the interstitial load. */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
