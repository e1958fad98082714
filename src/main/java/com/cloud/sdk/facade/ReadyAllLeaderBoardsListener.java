/*
 * Deferred callback that opens all leaderboards on the cloud object once the facade reports
 * completion.
 */
package com.cloud.sdk.facade;

class ReadyAllLeaderBoardsListener implements Facade.ICompleteListener {
    final IvyCloud cloud;

    ReadyAllLeaderBoardsListener(IvyCloud ivyCloud) {
        this.cloud = ivyCloud;
    }

    @Override
    public void success() {
        this.cloud.showAllLeaderBoards();
    }
}
