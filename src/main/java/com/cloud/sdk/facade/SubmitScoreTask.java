/*
 * Runnable that submits a score to the given leaderboard through the facade's cloud service; with
 * no cloud service, the score is dropped and nothing reports it.
 */
package com.cloud.sdk.facade;

/**
 * 提交分数任务类
 */
class SubmitScoreTask implements Runnable {
    final Facade facade;
    final String boardId;
    final long score;

    SubmitScoreTask(Facade facade, String boardId, long score) {
        this.facade = facade;
        this.boardId = boardId;
        this.score = score;
    }

    @Override
    public void run() {
        if (this.facade.cloudService != null) {
            this.facade.cloudService.submitScore(boardId, score);
        }
    }
}
