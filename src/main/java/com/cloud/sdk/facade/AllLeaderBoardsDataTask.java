/*
 * Defers an all-leaderboards data request. The start and end range and the result listener are
 * held until success() fires, then passed unchanged to the cloud's requestAllLeaderBoardsData.
 */
package com.cloud.sdk.facade;

class AllLeaderBoardsDataTask implements Facade.ICompleteListener {
    final IvyCloud cloud;
    final int start;
    final int end;
    final IMyCloud.OnDataLoadedListener listener;
    AllLeaderBoardsDataTask(IvyCloud cloud,
            int start, int end, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = cloud;
        this.start = start;
        this.end = end;
        this.listener = listener;
    }
    @Override
    public void success() {
        cloud.requestAllLeaderBoardsData(start, end, listener);
    }
}
