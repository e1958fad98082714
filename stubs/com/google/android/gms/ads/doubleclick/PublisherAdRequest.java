/*
 * Stand-in for Google Mobile Ads' publisher ad request (the ad network is not rebuilt); it
 * carries nothing.
 */
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

	public static class Builder {
		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
