/*
 * Stand-in for the Chartboost SDK's error kinds (the ad network is not rebuilt).
 */
package com.chartboost.sdk.Model;

public class CBError {

	public enum CBImpressionError {
		NO_AD_FOUND
	}
}
