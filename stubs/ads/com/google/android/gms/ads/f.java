// Stand-in for the ad SDK's interstitial: it never loads, so show() shows nothing. See README.md.
package com.google.android.gms.ads;

import android.content.Context;

public final class f {
	private final AdLoad load = new AdLoad();

	public f(Context context) {
	}

	/** Sets the ad unit id. */
	public final void a(String adUnitId) {
	}

	public final void a(c_2 request) {
		load.load();
	}

	public final void a(AdListener listener) {
		load.listener = listener;
	}

	/** Shows the ad once it has loaded; no ad ever loads here. */
	public final void a() {
	}
}
