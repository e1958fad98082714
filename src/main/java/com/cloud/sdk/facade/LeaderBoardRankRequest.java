/*
 * Posts a rank action for one leaderboard tag and an index range once a preceding step succeeds.
 * The reply reaches the listener through IvyHttpReceiveHandler. If the preceding step fails, the
 * listener gets the fixed code 10004.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class LeaderBoardRankRequest implements IMyCloud.OnDataLoadedListener {
    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;
    final String tag;
    final int start;
    final int end;
    LeaderBoardRankRequest(IvyCloud cloud, IMyCloud.OnDataLoadedListener listener,
            String tag, int start, int end) {
        this.cloud = cloud;
        this.listener = listener;
        this.tag = tag;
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
        // start and end are sent as decimal text, so 0 and 9 become "0" and "9"; RankRangeRequest
        // sends the same action without a tag.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
                new IvyHttpReceiveHandler(listener), "v", "1", "a", "rank",
                "appid", cloud.appId + "", "uid", cloud.uid,
                "tag", tag, "start", start + "", "end", end + "");
    }
}
