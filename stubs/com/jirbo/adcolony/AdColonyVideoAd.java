/*
 * Stand-in for the AdColony 2 SDK's video ad (the ad network is not rebuilt). show answers on the
 * main looper: in a configured zone the video starts and plays to its end, otherwise (or while
 * the test sets noFill) the attempt ends with no fill.
 */
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

public class AdColonyVideoAd extends AdColonyAd {

	public static boolean noFill = false;
	private final String zoneId;
	private AdColonyAdListener listener;

	public AdColonyVideoAd(String zoneId) {
		this.zoneId = zoneId;
	}

	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AdColonyVideoAd ad = AdColonyVideoAd.this;
				ad.empty = noFill || !AdColony.zones.contains(zoneId);
				if (listener == null) {
					return;
				}
				if (!ad.empty) {
					listener.onAdColonyAdStarted(ad);
				}
				listener.onAdColonyAdAttemptFinished(ad);
			}
		});
	}
}
