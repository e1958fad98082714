/*
 * Stand-in for the Facebook Audience Network's error (the ad network is not rebuilt).
 */
package com.facebook.ads;

public class AdError {

	public static final AdError NO_FILL = new AdError(1001);

	private final int code;

	public AdError(int code) {
		this.code = code;
	}

	public int getErrorCode() {
		return code;
	}
}
