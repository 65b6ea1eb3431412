// Stand-in for the ad SDK's loading: with no ad server, every load ends as an offline load does.
// See README.md.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoad {
	static final int ERROR_CODE_NETWORK_ERROR = 2;

	AdListener listener;

	/** Reports the failure on the main thread, to the listener set by then. */
	void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
				}
			}
		});
	}
}
