/*
 * Stand-in for the Facebook Audience Network's banner view (the ad network is not rebuilt): an
 * empty coloured view. loadAd answers on the main looper: loaded, or failed (NO_FILL) while the
 * test sets noFill.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {

	public static boolean noFill = false;
	private AdListener listener;

	/**
	 * Placement and size are ignored here, unlike the real view, which requests that placement.
	 */
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		setBackgroundColor(Color.rgb(60, 90, 150));
		setMinimumHeight(50);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (noFill) {
					listener.onError(AdView.this, AdError.NO_FILL);
				} else {
					listener.onAdLoaded(AdView.this);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
