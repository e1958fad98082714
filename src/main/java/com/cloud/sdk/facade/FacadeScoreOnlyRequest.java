/*
 * Continuation that, once a prior load succeeds, submits the stored score to the stored
 * leaderboard with an empty extra string and no result listener.
 */
package com.cloud.sdk.facade;

class FacadeScoreOnlyRequest implements IMyCloud.OnDataLoadedListener {
	private final String leaderboardId;
	private final long score;
	final Facade facade;

	FacadeScoreOnlyRequest(final Facade facade, final String leaderboardId, final long score) {
		this.facade = facade;
		this.leaderboardId = leaderboardId;
		this.score = score;
	}

	/**
	 * A failed earlier step is dropped silently, so the score is never sent.
	 */
	@Override
	public void onFailure(final String message) {
	}

	@Override
	public void onSuccess(final String result) {
		facade.submitHLScore(leaderboardId, score, "", null);
	}
}
