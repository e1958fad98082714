/*
 * Stand-in for the Solo ad/store SDK wrapper (not rebuilt). It cannot open the store, so
 * gotoGooglePlay runs the listener as its failure report.
 */
package com.cloud.sdk.facade.solo;

import android.app.Activity;

public class SoloHelper {

	public static void init(Activity activity, String aid, String sid) {
		System.out.println("Solo init " + aid + " " + sid);
	}

	public static void onDestroy() {
		System.out.println("Solo onDestroy");
	}

	public static void gotoGooglePlay(Runnable listener) {
		System.out.println("Solo gotoGooglePlay: store not reachable");
		if (listener != null)
			listener.run();
	}
}
