/*
 * Stand-in for Google Mobile Ads' ad view (the ad network is not rebuilt): an empty coloured
 * view. loadAd answers on the main looper: loaded, or failed (no fill) without an ad unit id or
 * while the test sets noFill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {

	public static boolean noFill = false;
	private String adUnitId = "";
	private AdListener listener;

	BaseAdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 200, 0));
		setMinimumHeight(50);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				// An unset unit id gives no fill here; the library throws IllegalStateException.
				if (noFill || adUnitId == null || adUnitId.length() == 0) {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				} else {
					listener.onAdLoaded();
				}
			}
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		listener = null;
	}
}
