/*
 * Stand-in for the Chartboost SDK's static API (the ad network is not rebuilt). Lifecycle calls do
 * nothing; showInterstitial answers on the main looper: displayed once started, or failed
 * (NO_AD_FOUND) before startWithAppId or while the test sets noFill. dismissInterstitial is the
 * test's hook for the user closing the ad.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

public class Chartboost {

	public static boolean noFill = false;
	private static boolean started = false;
	private static ChartboostDelegate delegate;
	private static String shown;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		started = true;
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setImpressionsUseActivities(boolean use) {
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void setDelegate(ChartboostDelegate delegate) {
		Chartboost.delegate = delegate;
	}

	public static void cacheInterstitial(String location) {
	}

	public static void showInterstitial(final String location) {
		final ChartboostDelegate current = delegate;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (current == null) {
					return;
				}
				if (started && !noFill) {
					shown = location;
					current.didDisplayInterstitial(location);
				} else {
					current.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
				}
			}
		});
	}

	/** Test hook: the user closes the interstitial on screen. */
	public static void dismissInterstitial() {
		if (shown != null && delegate != null) {
			String location = shown;
			shown = null;
			delegate.didDismissInterstitial(location);
		}
	}
}
