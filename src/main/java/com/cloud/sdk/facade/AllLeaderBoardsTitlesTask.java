/*
 * Holds a language and a listener until the completion callback reports success, then passes both
 * unchanged to the cloud's requestAllLeaderBoardsTitles.
 */
package com.cloud.sdk.facade;

class AllLeaderBoardsTitlesTask implements Facade.ICompleteListener {
    final IvyCloud cloud;
    final String lang;
    final IMyCloud.OnDataLoadedListener listener;
    AllLeaderBoardsTitlesTask(IvyCloud cloud, String lang,
            IMyCloud.OnDataLoadedListener listener) {
        this.cloud = cloud;
        this.lang = lang;
        this.listener = listener;
    }
    @Override
    public void success() {
        cloud.requestAllLeaderBoardsTitles(lang, listener);
    }
}
