package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

/**
 * Requests the rank list for one leaderboard tag, from start to end, once the first step has
 * succeeded.
 */
class FacadeTagRankRequest implements IMyCloud.OnDataLoadedListener {
    private final IMyCloud.OnDataLoadedListener val$listener;
    private final String val$leaderBoardId;
    private final int val$start;
    private final int val$end;
    final Facade facade;

    FacadeTagRankRequest(Facade this$0, IMyCloud.OnDataLoadedListener onDataLoadedListener, String str, int i, int i2) {
        this.facade = this$0;
        this.val$listener = onDataLoadedListener;
        this.val$leaderBoardId = str;
        this.val$start = i;
        this.val$end = i2;
    }

    public void onSuccess(String file) {
        // The reply goes through IvyHttpReceiveHandler to the same listener that gets the failure
        // code.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, new IvyHttpReceiveHandler(this.val$listener), new Object[]{"v", "1", "a", "rank", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "tag", this.val$leaderBoardId, "start", new StringBuilder(String.valueOf(this.val$start)).toString(), "end", new StringBuilder(String.valueOf(this.val$end)).toString()});
    }

    /**
     * Code "10004" marks a failure in the step before the request, not a network reply.
     */
    public void onFailure(String error) {
        if (this.val$listener != null) {
            this.val$listener.onFailure("10004");
        }
    }
}
