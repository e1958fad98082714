/*
 * Stand-in for Google Mobile Ads' banner view (the ad network is not rebuilt); see BaseAdView.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

	public AdView(Context context) {
		super(context);
	}
}
