// Stand-in for the ad SDK's interstitial: it never loads, so show() shows nothing. See README.md.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private final AdLoad load = new AdLoad();

	public InterstitialAd(Context context) {
	}

	public final void setAdUnitId(String adUnitId) {
	}

	public final void loadAd(AdRequest request) {
		load.load();
	}

	public final void setAdListener(AdListener listener) {
		load.listener = listener;
	}

	/** Shows the ad once it has loaded; no ad ever loads here. */
	public final void show() {
	}
}
