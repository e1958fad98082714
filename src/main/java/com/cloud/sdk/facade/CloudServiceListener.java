/*
 * Serializes the loaded achievements to JSON with JSONHelper and sends that text to UnityMessenger
 * as OnLoadAchievementsComplete.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.JSONHelper;
import com.h.a.z.u.u.UnityMessenger;

final class CloudServiceListener implements ICloudService.AchievementsCallback {
	@Override
	public void onAchievementsLoaded(ICloudService.AchievementItem[] achievements) {
		UnityMessenger.Send("OnLoadAchievementsComplete", JSONHelper.toJSON(achievements));
	}
}
