/*
 * Stand-in for the Facebook Audience Network's banner sizes (the ad network is not rebuilt).
 */
package com.facebook.ads;

public enum AdSize {
	BANNER_HEIGHT_50
}
