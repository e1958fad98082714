package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAdListener;
import com.h.a.z.u.u.UnityMassager;

class Facade4Unity$1 implements IAdListener {
	
	/**
	 * The message payload is the array's default toString, not the joined values of args.
	 */
	@Override
	public void onAdHide(Object... args) {
		UnityMassager.Send("OnBannerHide", args.toString());
	}
	
	/**
	 * Sent to Unity under the OnBannerShow name.
	 */
	@Override
	public void onAdShow(Object... args) {
		UnityMassager.Send("OnBannerShow", args.toString());
	}
	
	@Override
	public void onAdClick(Object... args) {
		UnityMassager.Send("OnBannerClick", args.toString());
	}
	
	@Override
	public void onAdFailed(Object... args) {
		UnityMassager.Send("OnBannerFailed", args.toString());
	}
}
