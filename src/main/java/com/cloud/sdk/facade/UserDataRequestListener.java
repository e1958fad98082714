/*
 * Runs after the step before it succeeds: it sends the "userdata" action for this app id and user
 * id to the cloud API, and an IvyHttpReceiveHandler passes the reply to the caller's listener.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class UserDataRequestListener implements IMyCloud.OnDataLoadedListener {

    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;

    UserDataRequestListener(IvyCloud ivyCloud, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = ivyCloud;
        this.listener = listener;
    }

    @Override
    public void onFailure(String message) {
        if (this.listener != null) {
            // The incoming message is dropped, and the caller receives code 10004.
            this.listener.onFailure("10004");
        }
    }

    @Override
    public void onSuccess(String message) {
        // With no "data" pair, this differs from the save request, which sends the same action
        // with data.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
                new IvyHttpReceiveHandler(this.listener),
                "v", "1", "a", "userdata", "appid", this.cloud.appId + "",
                "uid", this.cloud.uid
        );
    }
}
