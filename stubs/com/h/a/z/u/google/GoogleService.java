/*
 * Stand-in for the Google Play Games service (not rebuilt), loaded by reflection. Sign-in state,
 * achievements, scores and cloud saves live in memory; it shows no Play Games screen (it prints
 * instead), and achievements and scores change only while signed in.
 */
package com.h.a.z.u.google;

import android.app.Activity;

import com.cloud.sdk.facade.ICloudService;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleService implements ICloudService {

	public boolean signedIn = false;
	public final Map<String, AchievementItem> achievements = new LinkedHashMap<String, AchievementItem>();
	public final Map<String, Long> scores = new LinkedHashMap<String, Long>();
	public final Map<Integer, String> saves = new LinkedHashMap<Integer, String>();

	public void init(Activity activity) {
		System.out.println("Play Games init");
	}

	public void signIn() {
		signedIn = true;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void signOut() {
		signedIn = false;
	}

	private AchievementItem achievement(String id) {
		AchievementItem item = achievements.get(id);
		if (item == null) {
			item = new AchievementItem();
			item.id = id;
			item.state = 2;
			achievements.put(id, item);
		}
		return item;
	}

	public void unlockAchievement(String id) {
		if (signedIn)
			achievement(id).state = 0;
	}

	public void revealAchievement(String id) {
		if (signedIn && achievement(id).state == 2)
			achievement(id).state = 1;
	}

	/**
	 * Steps are added with no cap and never unlock the achievement, unlike Play Games, which
	 * unlocks an incremental achievement once its steps reach the total and ignores steps past it.
	 */
	public void incrementAchievement(String id, int numSteps) {
		if (signedIn)
			achievement(id).currentSteps += numSteps;
	}

	public void showAchievements() {
		System.out.println("Play Games achievements " + achievements.keySet());
	}

	public void loadAchievements(AchievementsCallback callback) {
		if (callback != null)
			callback.onAchievementsLoaded(achievements.values().toArray(new AchievementItem[0]));
	}

	public void showAllLeaderBoards() {
		System.out.println("Play Games leaderboards " + scores);
	}

	public void showLeaderBoards(String id) {
		System.out.println("Play Games leaderboard " + id + ": " + scores.get(id));
	}

	public void submitScore(String id, long score) {
		if (signedIn && (scores.get(id) == null || scores.get(id) < score))
			scores.put(id, score);
	}

	public void saveToCloud(int slot, String data) {
		if (signedIn)
			saves.put(slot, data);
	}

	public void loadFromCloud(int slot) {
		System.out.println("Play Games cloud slot " + slot + ": " + saves.get(slot));
	}
}
