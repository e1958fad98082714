/*
 * Keeps a leaderboard tag, a language and a listener until the completion callback succeeds, then
 * forwards all three to the cloud's requestLeaderBoardsTitle. Nothing is requested before that
 * callback.
 */
package com.cloud.sdk.facade;

class LeaderBoardsTitleTask implements Facade.ICompleteListener {
    final IvyCloud cloud;
    final String tag;
    final String lang;
    final IMyCloud.OnDataLoadedListener listener;
    LeaderBoardsTitleTask(IvyCloud cloud, String tag,
            String lang, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = cloud;
        this.tag = tag;
        this.lang = lang;
        this.listener = listener;
    }
    @Override
    public void success() {
        cloud.requestLeaderBoardsTitle(tag, lang, listener);
    }
}
