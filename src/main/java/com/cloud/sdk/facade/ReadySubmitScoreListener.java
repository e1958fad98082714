/*
 * Keeps a leaderboard name and score until the facade reports completion, then submits them
 * through the cloud object with no result callback.
 */
package com.cloud.sdk.facade;

class ReadySubmitScoreListener implements Facade.ICompleteListener {

    final IvyCloud cloud;
    final String name;
    final long score;

    ReadySubmitScoreListener(IvyCloud ivyCloud, String name, long score) {
        this.cloud = ivyCloud;
        this.name = name;
        this.score = score;
    }

    @Override
    public void success() {
        this.cloud.submitScore(this.name, this.score);
    }
}
