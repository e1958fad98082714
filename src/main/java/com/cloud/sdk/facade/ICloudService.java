package com.cloud.sdk.facade;

import android.app.Activity;

/**
 * Google Play Games service: sign-in, achievements, leaderboards and cloud saves.
 */
public interface ICloudService {
	void init(Activity activity);

	void signIn();

	boolean isSignedIn();

	void signOut();

	void unlockAchievement(String achievementId);

	void revealAchievement(String achievementId);

	void incrementAchievement(String achievementId, int numSteps);

	void showAchievements();

	void loadAchievements(AchievementsCallback callback);

	void showAllLeaderBoards();

	void showLeaderBoards(String leaderboardId);

	void submitScore(String leaderboardId, long score);

	/**
	 * slot picks which save is written, and loadFromCloud reads the same slot number.
	 */
	void saveToCloud(int slot, String data);

	/**
	 * Returns nothing, so the loaded data must arrive some other way than a return value.
	 */
	void loadFromCloud(int slot);

	interface AchievementsCallback {
		void onAchievementsLoaded(AchievementItem[] achievements);
	}

	/** One achievement as loaded; state as Play Games counts it: 0 unlocked, 1 revealed, 2 hidden. */
	class AchievementItem {
		public String id;
		public int state;
		public int currentSteps;
	}
}
