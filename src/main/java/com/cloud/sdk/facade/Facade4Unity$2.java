package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAdListener;
import com.h.a.z.u.u.UnityMassager;

class Facade4Unity$2 implements IAdListener {
	
	/**
	 * The payload is the array's default toString, so Unity cannot read the values of args from
	 * it.
	 */
	@Override
	public void onAdHide(Object... args) {
		UnityMassager.Send("OnInterstitialHide", args.toString());
	}
	
	@Override
	public void onAdShow(Object... args) {
		UnityMassager.Send("OnInterstitialShow", args.toString());
	}
	
	@Override
	public void onAdClick(Object... args) {
		UnityMassager.Send("OnInterstitialClick", args.toString());
	}
	
	@Override
	public void onAdFailed(Object... args) {
		UnityMassager.Send("OnInterstitialFailed", args.toString());
	}
}
