// Stand-in for the ad SDK's banner size. See README.md.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
