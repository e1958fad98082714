/*
 * Stand-in for the AdColony 2 SDK's ad (the ad network is not rebuilt): how its attempt ended.
 */
package com.jirbo.adcolony;

public class AdColonyAd {

	boolean empty = false;
	boolean canceled = false;

	public boolean noFill() {
		return empty;
	}

	public boolean canceled() {
		return canceled;
	}
}
