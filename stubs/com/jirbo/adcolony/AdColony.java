/*
 * Stand-in for the AdColony 2 SDK's static API (the ad network is not rebuilt): it remembers the
 * zones that configure named.
 */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {

	static final Set<String> zones = new HashSet<String>();

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		zones.addAll(Arrays.asList(zoneIds));
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}
}
