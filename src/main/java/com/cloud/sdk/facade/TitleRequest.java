/*
 * Posts a title action for one leaderboard tag in a given language, with the app id and the
 * current uid, once a preceding step succeeds. The reply reaches the listener through
 * IvyHttpReceiveHandler. If the preceding step fails, the listener gets the fixed code 10004.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class TitleRequest implements IMyCloud.OnDataLoadedListener {
    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;
    final String tag;
    final String lang;
    TitleRequest(IvyCloud cloud, IMyCloud.OnDataLoadedListener listener, String tag,
            String lang) {
        this.cloud = cloud;
        this.listener = listener;
        this.tag = tag;
        this.lang = lang;
    }
    @Override
    public void onFailure(String response) {
        if (listener != null)
            listener.onFailure("10004");
    }
    @Override
    public void onSuccess(String response) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
                new IvyHttpReceiveHandler(listener),
                "v", "1", "a", "title", "appid", cloud.appId + "",
                "uid", cloud.uid, "tag", tag, "lang", lang);
    }
}
