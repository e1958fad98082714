/*
 * Stand-in for the AdColony 2 SDK's ad listener (the ad network is not rebuilt).
 */
package com.jirbo.adcolony;

public interface AdColonyAdListener {
	void onAdColonyAdAttemptFinished(AdColonyAd ad);

	void onAdColonyAdStarted(AdColonyAd ad);
}
