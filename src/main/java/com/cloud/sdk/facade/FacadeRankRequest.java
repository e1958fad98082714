package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

/**
 * Same rank request as the tagged version, but with no "tag" field, so it is not limited to one
 * leaderboard.
 */
class FacadeRankRequest implements IMyCloud.OnDataLoadedListener {
    private final IMyCloud.OnDataLoadedListener val$listener;
    private final int val$start;
    private final int val$end;
    final Facade facade;

    FacadeRankRequest(Facade this$0, IMyCloud.OnDataLoadedListener onDataLoadedListener, int i, int i2) {
        this.facade = this$0;
        this.val$listener = onDataLoadedListener;
        this.val$start = i;
        this.val$end = i2;
    }

    public void onSuccess(String file) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, new IvyHttpReceiveHandler(this.val$listener), new Object[]{"v", "1", "a", "rank", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "start", new StringBuilder(String.valueOf(this.val$start)).toString(), "end", new StringBuilder(String.valueOf(this.val$end)).toString()});
    }

    /**
     * Reports "10004" when the step before the request fails; no request is sent.
     */
    public void onFailure(String error) {
        if (this.val$listener != null) {
            this.val$listener.onFailure("10004");
        }
    }
}
