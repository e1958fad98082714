/*
 * Runnable that shows the leaderboard with the given id through the facade's cloud service, and
 * does nothing when no cloud service is set.
 */
package com.cloud.sdk.facade;

/**
 * 显示排行榜内容
 */
class ShowLeaderboardTask implements Runnable {
    final Facade facade;
    final String boardId;

    ShowLeaderboardTask(Facade facade, String boardId) {
        this.facade = facade;
        this.boardId = boardId;
    }

    @Override
    public void run() {
        if (this.facade.cloudService != null) {
            this.facade.cloudService.showLeaderBoards(boardId);
        }
    }
}
