/*
 * Holds a leaderboard tag and a listener until the completion callback reports success, then
 * passes both to the cloud's requestLeaderBoardsCount.
 */
package com.cloud.sdk.facade;

class LeaderBoardsCountTask implements Facade.ICompleteListener {
    final IvyCloud cloud;
    final String tag;
    final IMyCloud.OnDataLoadedListener listener;
    LeaderBoardsCountTask(IvyCloud cloud, String tag,
            IMyCloud.OnDataLoadedListener listener) {
        this.cloud = cloud;
        this.tag = tag;
        this.listener = listener;
    }
    @Override
    public void success() {
        cloud.requestLeaderBoardsCount(tag, listener);
    }
}
