package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAdListener;
import com.h.a.z.u.u.UnityMassager;

class BannerAdListener implements IAdListener {
	
	/**
	 * The message payload is the values of args joined with "|".
	 */
	@Override
	public void onAdHide(Object... args) {
		UnityMassager.Send("OnBannerHide", Facade4Unity.joinParams(args));
	}
	
	/**
	 * Sent to Unity under the OnBannerShow name.
	 */
	@Override
	public void onAdShow(Object... args) {
		UnityMassager.Send("OnBannerShow", Facade4Unity.joinParams(args));
	}
	
	@Override
	public void onAdClick(Object... args) {
		UnityMassager.Send("OnBannerClick", Facade4Unity.joinParams(args));
	}
	
	@Override
	public void onAdFailed(Object... args) {
		UnityMassager.Send("OnBannerFailed", Facade4Unity.joinParams(args));
	}
}
