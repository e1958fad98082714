package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAdListener;
import com.h.a.z.u.u.UnityMassager;

class InterstitialAdListener implements IAdListener {
	
	/**
	 * The payload is the values of args joined with "|".
	 */
	@Override
	public void onAdHide(Object... args) {
		UnityMassager.Send("OnInterstitialHide", Facade4Unity.joinParams(args));
	}
	
	@Override
	public void onAdShow(Object... args) {
		UnityMassager.Send("OnInterstitialShow", Facade4Unity.joinParams(args));
	}
	
	@Override
	public void onAdClick(Object... args) {
		UnityMassager.Send("OnInterstitialClick", Facade4Unity.joinParams(args));
	}
	
	@Override
	public void onAdFailed(Object... args) {
		UnityMassager.Send("OnInterstitialFailed", Facade4Unity.joinParams(args));
	}
}
