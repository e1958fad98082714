/*
 * Runnable that shows every leaderboard through the facade's cloud service; it does nothing while
 * no cloud service is set.
 */
package com.cloud.sdk.facade;

/**
 * 显示所有的排行榜内容
 */
class ShowAllLeaderboardsTask implements Runnable {
    final Facade facade;

    ShowAllLeaderboardsTask(Facade facade) {
        this.facade = facade;
    }

    @Override
    public void run() {
        if (this.facade.cloudService != null) {
            this.facade.cloudService.showAllLeaderBoards();
        }
    }
}
