/*
 * Stand-in for the Chartboost SDK's logging levels (the ad network is not rebuilt).
 */
package com.chartboost.sdk.Libraries;

public class CBLogging {

	public enum Level {
		ALL
	}
}
