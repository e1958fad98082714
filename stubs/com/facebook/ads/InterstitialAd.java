/*
 * Stand-in for the Facebook Audience Network's interstitial (the ad network is not rebuilt).
 * loadAd answers on the main looper: loaded, or failed (NO_FILL) while the test sets noFill;
 * show displays it. close() is the test's hook for the user closing the ad on screen (showing).
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

	public static boolean noFill = false;
	public static InterstitialAd showing;
	private InterstitialAdListener listener;
	private boolean loaded = false;

	/**
	 * The placement id is ignored here, unlike the real ad, which loads that placement.
	 */
	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = !noFill;
				if (listener == null) {
					return;
				}
				if (loaded) {
					listener.onAdLoaded(InterstitialAd.this);
				} else {
					listener.onError(InterstitialAd.this, AdError.NO_FILL);
				}
			}
		});
	}

	public boolean show() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		showing = this;
		if (listener != null) listener.onInterstitialDisplayed(this);
		return true;
	}

	/** Test hook: the user closes the interstitial. */
	public void close() {
		showing = null;
		if (listener != null) listener.onInterstitialDismissed(this);
	}

	public void destroy() {
		listener = null;
	}
}
