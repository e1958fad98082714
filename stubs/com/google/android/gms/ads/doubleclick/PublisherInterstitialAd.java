/*
 * Stand-in for Google Mobile Ads' publisher interstitial (the ad network is not rebuilt). loadAd
 * answers on the main looper: loaded, or failed (no fill) while the test sets noFill; show opens
 * it. close() is the test's hook for the user closing the ad on screen (showing).
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public final class PublisherInterstitialAd {

	public static boolean noFill = false;
	public static PublisherInterstitialAd showing;
	private AdListener listener;
	private boolean loaded = false;

	public PublisherInterstitialAd(Context context) {
	}

	/**
	 * The id is ignored; the library's loadAd throws IllegalStateException if none was set.
	 */
	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void loadAd(PublisherAdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = !noFill;
				if (listener == null) {
					return;
				}
				if (loaded) {
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public void show() {
		if (loaded) {
			loaded = false;
			showing = this;
			if (listener != null) listener.onAdOpened();
		}
	}

	/** Test hook: the user closes the interstitial. */
	public void close() {
		showing = null;
		if (listener != null) listener.onAdClosed();
	}
}
