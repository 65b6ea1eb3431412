// Stand-in for the ad SDK's banner: an empty view that draws and sends nothing. See README.md.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class e extends View {
	private final AdLoad load = new AdLoad();

	public e(Context context) {
		super(context);
	}

	/** Sets the ad unit id. */
	public final void a(String adUnitId) {
	}

	/** Sets the size. */
	public final void a(d_2 size) {
	}

	public final void a(c_2 request) {
		load.load();
	}

	public final void a(AdListener listener) {
		load.listener = listener;
	}

	/** Pause. */
	public final void a() {
	}

	/** Resume. */
	public final void b() {
	}
}
