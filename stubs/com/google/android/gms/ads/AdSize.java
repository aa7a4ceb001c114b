package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner sizes: only the one size the app asks for, a full-width
 * banner 50 dp high.
 */
public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize(50);

	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp = heightDp;
	}
}
