/*
 * Defers one leaderboard's data request. The tag, the start and end range and the listener are
 * stored at construction and passed unchanged to requestLeaderBoardsData only when success()
 * fires.
 */
package com.cloud.sdk.facade;

class LeaderBoardsDataTask implements Facade.ICompleteListener {
    final IvyCloud cloud;
    final String tag;
    final int start;
    final int end;
    final IMyCloud.OnDataLoadedListener listener;
    LeaderBoardsDataTask(IvyCloud cloud, String tag,
            int start, int end, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = cloud;
        this.tag = tag;
        this.start = start;
        this.end = end;
        this.listener = listener;
    }
    @Override
    public void success() {
        cloud.requestLeaderBoardsData(tag, start, end, listener);
    }
}
