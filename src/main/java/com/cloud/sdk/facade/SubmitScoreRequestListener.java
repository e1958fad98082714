/*
 * Runs after the step before it succeeds: it submits the stored name and score through the cloud
 * object with an empty extra string and no result listener.
 */
package com.cloud.sdk.facade;

class SubmitScoreRequestListener implements IMyCloud.OnDataLoadedListener {

    final IvyCloud cloud;
    final String name;
    final long score;

    SubmitScoreRequestListener(IvyCloud ivyCloud, String name, long score) {
        this.cloud = ivyCloud;
        this.name = name;
        this.score = score;
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onSuccess(String message) {
        this.cloud.submitScore(this.name, this.score, "", null);
    }
}
