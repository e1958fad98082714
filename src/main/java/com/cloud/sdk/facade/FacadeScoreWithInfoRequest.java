package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

/**
 * Runs once the signing step loads data, then submits the score. The file string received on
 * success is sent as the "info" field.
 */
class FacadeScoreWithInfoRequest implements IMyCloud.OnDataLoadedListener {
    private final HttpHelper.IReceiveListener val$_listener;
    private final String val$leaderboardId;
    private final long val$score;
    private final IMyCloud.OnSubmitListener val$listener;
    final Facade facade;

    FacadeScoreWithInfoRequest(Facade this$0, HttpHelper.IReceiveListener iReceiveListener, String str, long j, IMyCloud.OnSubmitListener onSubmitListener) {
        this.facade = this$0;
        this.val$_listener = iReceiveListener;
        this.val$leaderboardId = str;
        this.val$score = j;
        this.val$listener = onSubmitListener;
    }

    public void onSuccess(String file) {
        // Numbers go into the request as strings. For example, a score of 1500 is sent as "1500"
        // and the app id as its decimal text.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, this.val$_listener, new Object[]{"v", "1", "a", "submit", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "tag", this.val$leaderboardId, "score", new StringBuilder(String.valueOf(this.val$score)).toString(), "info", file});
    }

    /**
     * Only the submit listener hears of the failure, as FAILURE. The raw receive listener is never
     * called on this path.
     */
    public void onFailure(String error) {
        if (this.val$listener != null) {
            this.val$listener.onResult(IMyCloud.SUBMIT_RESULT.FAILURE);
        }
    }
}
