/*
 * Posts a notice action to the cloud API when a preceding step succeeds. It sends only the app id,
 * so the uid is not read here. If the preceding step fails, the listener gets the fixed code
 * 10004.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class NoticeRequest implements IMyCloud.OnDataLoadedListener {
    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;
    NoticeRequest(IvyCloud cloud, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = cloud;
        this.listener = listener;
    }
    @Override
    public void onFailure(String response) {
        if (listener != null) {
            listener.onFailure("10004");
        }
    }
    @Override
    public void onSuccess(String response) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
                new IvyHttpReceiveHandler(listener),
                "v", "1", "a", "notice", "appid", cloud.appId + "");
    }
}
