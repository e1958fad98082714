/*
 * Second step of a leaderboard count lookup. When the preceding step reports success, it posts a
 * count action to the cloud API. When that step fails, the caller gets the fixed code 10004
 * instead of the upstream text.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

/**
 * The count request sends appid, uid and the tag.
 */
class CountRequest implements IMyCloud.OnDataLoadedListener {
    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;
    final String tag;
    CountRequest(IvyCloud cloud, IMyCloud.OnDataLoadedListener listener, String tag) {
        this.cloud = cloud;
        this.listener = listener;
        this.tag = tag;
    }
    @Override
    public void onFailure(String response) {
        if (listener != null)
            listener.onFailure("10004");
    }
    @Override
    public void onSuccess(String response) {
        // The incoming response string is discarded; the server reply reaches the listener through
        // a new IvyHttpReceiveHandler.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
                new IvyHttpReceiveHandler(listener),
                "v", "1", "a", "count", "appid",
                cloud.appId +"", "uid", cloud.uid, "tag", tag);
    }
}
