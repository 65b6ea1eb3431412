// Stand-in for the ad SDK's banner: an empty view that draws and sends nothing. See README.md.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private final AdLoad load = new AdLoad();

	public AdView(Context context) {
		super(context);
	}

	public final void setAdUnitId(String adUnitId) {
	}

	public final void setAdSize(AdSize size) {
	}

	public final void loadAd(AdRequest request) {
		load.load();
	}

	public final void setAdListener(AdListener listener) {
		load.listener = listener;
	}

	public final void pause() {
	}

	public final void resume() {
	}
}
