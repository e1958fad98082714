package com.cloud.sdk.facade;

import com.h.a.z.u.u.JSONHelper;
import com.h.a.z.u.u.UnityMassager;

class Facade4Unity$26$1 implements ICloudService.OnAchievementLoadedListener {
	final Facade4Unity$26 this$1;
	
	Facade4Unity$26$1(Facade4Unity$26 outer) {
		this.this$1 = outer;
	}
	
	/**
	 * The achievements array is serialized to JSON and sent as a single message.
	 */
	@Override
	public void onAchievementsLoaded(ICloudService.AchievementItem[] achievements) {
		UnityMassager.Send("OnLoadAchievementsComplete", JSONHelper.toJSON(achievements));
	}
}
