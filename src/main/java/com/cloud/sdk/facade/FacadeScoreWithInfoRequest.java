/*
 * When the earlier step succeeds, submits the score to the leaderboard named by leaderboardId
 * through the "submit" action, and the reply goes to receiveListener. A failed earlier step
 * reports SUBMIT_RESULT.FAILURE to the OnSubmitListener.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class FacadeScoreWithInfoRequest implements IMyCloud.OnDataLoadedListener {
    private final HttpHelper.IReceiveListener receiveListener;
    private final String leaderboardId;
    /**
     * Sent as decimal text; for example, 12345 becomes "12345".
     */
    private final long score;
    private final IMyCloud.OnSubmitListener listener;
    final Facade facade;

    FacadeScoreWithInfoRequest(Facade facade, HttpHelper.IReceiveListener receiveListener, String leaderboardId, long score, IMyCloud.OnSubmitListener listener) {
        this.facade = facade;
        this.receiveListener = receiveListener;
        this.leaderboardId = leaderboardId;
        this.score = score;
        this.listener = listener;
    }

    /**
     * Unlike the other requests in this code, this one sends the onSuccess argument itself, under
     * the name "info".
     */
    public void onSuccess(String file) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, this.receiveListener, new Object[]{"v", "1", "a", "submit", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "tag", this.leaderboardId, "score", new StringBuilder(String.valueOf(this.score)).toString(), "info", file});
    }

    public void onFailure(String error) {
        if (this.listener != null) {
            this.listener.onResult(IMyCloud.SUBMIT_RESULT.FAILURE);
        }
    }
}
