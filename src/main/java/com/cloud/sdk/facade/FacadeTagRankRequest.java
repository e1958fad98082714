/*
 * When the earlier step succeeds, requests the "rank" action for one leaderboard tag over start to
 * end, with the app id and cloud uid. A failed earlier step sends nothing and reports "10004".
 * FacadeRankRequest sends the same request without "tag".
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class FacadeTagRankRequest implements IMyCloud.OnDataLoadedListener {
    private final IMyCloud.OnDataLoadedListener listener;
    /**
     * Sent unchanged as "tag".
     */
    private final String leaderBoardId;
    /**
     * start and end are sent as decimal text; for example, 1 and 20 become "1" and "20".
     */
    private final int start;
    private final int end;
    final Facade facade;

    FacadeTagRankRequest(Facade facade, IMyCloud.OnDataLoadedListener listener, String leaderBoardId, int start, int end) {
        this.facade = facade;
        this.listener = listener;
        this.leaderBoardId = leaderBoardId;
        this.start = start;
        this.end = end;
    }

    public void onSuccess(String file) {
        // The reply goes through IvyHttpReceiveHandler to the same listener that gets the failure
        // code.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, new IvyHttpReceiveHandler(this.listener), new Object[]{"v", "1", "a", "rank", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "tag", this.leaderBoardId, "start", new StringBuilder(String.valueOf(this.start)).toString(), "end", new StringBuilder(String.valueOf(this.end)).toString()});
    }

    public void onFailure(String error) {
        if (this.listener != null) {
            this.listener.onFailure("10004");
        }
    }
}
