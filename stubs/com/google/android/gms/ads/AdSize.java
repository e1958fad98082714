/*
 * Stand-in for Google Mobile Ads' ad size (the ad network is not rebuilt); it carries nothing.
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final int FULL_WIDTH = -1;
	public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, -2);

	/**
	 * Width and height are ignored here, unlike the library's AdSize, which keeps them.
	 */
	public AdSize(int width, int height) {
	}
}
