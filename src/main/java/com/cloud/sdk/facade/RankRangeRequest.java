/*
 * Posts a rank action over a start and end range, with the app id and the current uid, once a
 * preceding step succeeds. It omits the tag that LeaderBoardRankRequest sends. The reply reaches
 * the listener through IvyHttpReceiveHandler; a failed preceding step yields 10004.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class RankRangeRequest implements IMyCloud.OnDataLoadedListener {
    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;
    final int start;
    final int end;
    RankRangeRequest(IvyCloud cloud, IMyCloud.OnDataLoadedListener listener,
            int start, int end) {
        this.cloud = cloud;
        this.listener = listener;
        this.start = start;
        this.end = end;
    }
    @Override
    public void onFailure(String response) {
        if (listener != null)
            listener.onFailure("10004");
    }
    @Override
    public void onSuccess(String response) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
                new IvyHttpReceiveHandler(listener), "v", "1", "a",
                "rank", "appid", cloud.appId +"", "uid", cloud.uid,
                "start", start + "", "end", end + "");
    }
}
