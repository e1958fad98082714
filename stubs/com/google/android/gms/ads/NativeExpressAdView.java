/*
 * Stand-in for Google Mobile Ads' native express view (the ad network is not rebuilt); see
 * BaseAdView.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends BaseAdView {

	public NativeExpressAdView(Context context) {
		super(context);
	}
}
