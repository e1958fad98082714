/*
 * Keeps a leaderboard name, a score, an extra string and a submit listener until the facade
 * reports completion. It then calls the four-argument submitScore overload, so the listener learns
 * the result.
 */
package com.cloud.sdk.facade;

class ReadySubmitScoreWithCallbackListener implements Facade.ICompleteListener {

    final IvyCloud cloud;
    final String name;
    final long score;
    final String extra;
    final IMyCloud.OnSubmitListener listener;

    ReadySubmitScoreWithCallbackListener(IvyCloud ivyCloud, String name, long score, String extra, IMyCloud.OnSubmitListener listener) {
        this.cloud = ivyCloud;
        this.name = name;
        this.score = score;
        this.extra = extra;
        this.listener = listener;
    }

    @Override
    public void success() {
        this.cloud.submitScore(this.name, this.score, this.extra, this.listener);
    }
}
