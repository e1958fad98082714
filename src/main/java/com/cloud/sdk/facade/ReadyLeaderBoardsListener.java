/*
 * Deferred callback that shows the leaderboard with the stored name once the facade reports
 * completion.
 */
package com.cloud.sdk.facade;

class ReadyLeaderBoardsListener implements Facade.ICompleteListener {
    final IvyCloud cloud;
    final String name;

    ReadyLeaderBoardsListener(IvyCloud ivyCloud, String name) {
        this.cloud = ivyCloud;
        this.name = name;
    }

    @Override
    public void success() {
        this.cloud.showLeaderBoards(this.name);
    }
}
