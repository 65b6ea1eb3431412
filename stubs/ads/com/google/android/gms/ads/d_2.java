// Stand-in for the ad SDK's banner size. See README.md.
package com.google.android.gms.ads;

public final class d_2 {
	public static final d_2 a = new d_2();
}
