package com.solraren.free;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

final class AdClosedListener extends AdListener {
	private final InterstitialAd interstitial;

	AdClosedListener(InterstitialAd interstitial) {
		super();
		this.interstitial = interstitial;
	}

	@Override
	public final void onAdLoaded() {
		// Shows the interstitial first, then sets MainActivity.quitting before the base call.
		this.interstitial.show();
		MainActivity.quitting = true;
		super.onAdLoaded();
	}
}
