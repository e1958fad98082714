/*
 * Forwards each banner event (hide, show, click, failure) to UnityMessenger under its own message
 * name. The arguments are joined by Facade4Unity.joinParams into a single payload string.
 */
package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAdListener;
import com.h.a.z.u.u.UnityMessenger;

class BannerAdListener implements IAdListener {
	
	/**
	 * The message payload is the values of args joined with "|".
	 */
	@Override
	public void onAdHide(Object... args) {
		UnityMessenger.Send("OnBannerHide", Facade4Unity.joinParams(args));
	}
	
	@Override
	public void onAdShow(Object... args) {
		UnityMessenger.Send("OnBannerShow", Facade4Unity.joinParams(args));
	}
	
	@Override
	public void onAdClick(Object... args) {
		UnityMessenger.Send("OnBannerClick", Facade4Unity.joinParams(args));
	}
	
	@Override
	public void onAdFailed(Object... args) {
		UnityMessenger.Send("OnBannerFailed", Facade4Unity.joinParams(args));
	}
}
