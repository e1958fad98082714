/*
 * After a preceding step succeeds, posts a title action to the cloud API with the app id, the
 * current uid and the language. Unlike TitleRequest, it sends no tag. If the preceding step fails,
 * the listener gets the fixed code 10004.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class LangTitleRequest implements IMyCloud.OnDataLoadedListener {
    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;
    final String lang;
    LangTitleRequest(IvyCloud cloud, IMyCloud.OnDataLoadedListener listener,
            String lang) {
        this.cloud = cloud;
        this.listener = listener;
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
                "uid", cloud.uid, "lang", lang);
    }
}
