/*
 * Relays each interstitial ad event to UnityMessenger under its own message name. The event's
 * arguments, joined by Facade4Unity.joinParams, are the payload.
 */
package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAdListener;
import com.h.a.z.u.u.UnityMessenger;

class InterstitialAdListener implements IAdListener {
	
	/**
	 * The payload is the values of args joined with "|".
	 */
	@Override
	public void onAdHide(Object... args) {
		UnityMessenger.Send("OnInterstitialHide", Facade4Unity.joinParams(args));
	}
	
	@Override
	public void onAdShow(Object... args) {
		UnityMessenger.Send("OnInterstitialShow", Facade4Unity.joinParams(args));
	}
	
	@Override
	public void onAdClick(Object... args) {
		UnityMessenger.Send("OnInterstitialClick", Facade4Unity.joinParams(args));
	}
	
	@Override
	public void onAdFailed(Object... args) {
		UnityMessenger.Send("OnInterstitialFailed", Facade4Unity.joinParams(args));
	}
}
