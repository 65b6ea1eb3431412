package com.solraren.free;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.f;

final class AdClosedListener extends AdListener {
	private final f adListener;

	AdClosedListener(f adListener) {
		super();
		this.adListener = adListener;
	}

	@Override
	public final void a() {
		// Calls the wrapped listener first, then sets MainActivity.quitting before the base call.
		this.adListener.a();
		MainActivity.quitting = true;
		super.a();
	}
}
