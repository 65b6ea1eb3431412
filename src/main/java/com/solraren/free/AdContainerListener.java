/*
 * Shows the ad container once an ad loads; if loading fails, removes the activity's adView from
 * that container.
 */
package com.solraren.free;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

final class AdContainerListener extends AdListener {
	final MainActivity activity;
	private final View container;

	AdContainerListener(MainActivity activity, View container) {
		super();
		this.activity = activity;
		this.container = container;
	}

	@Override
	public final void onAdLoaded() {
		this.container.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}

	/**
	 * The container is cast to ViewGroup here, so it has to be one for the removal to work.
	 */
	@Override
	public final void onAdFailedToLoad(int errorCode) {
		((ViewGroup) this.container).removeView(this.activity.adView);
		super.onAdFailedToLoad(errorCode);
	}
}
