/*
 * Runs once the step before it succeeds: it sends the "name" action for this app id and user id to
 * the cloud API and passes the reply to the caller's listener through an IvyHttpReceiveHandler.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class NameRequestListener implements IMyCloud.OnDataLoadedListener {

    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;

    NameRequestListener(IvyCloud ivyCloud, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = ivyCloud;
        this.listener = listener;
    }

    @Override
    public void onFailure(String message) {
        if (this.listener != null) {
            // The incoming message is dropped, and the caller receives code 10004 instead.
            this.listener.onFailure("10004");
        }
    }

    @Override
    public void onSuccess(String message) {
        // Unlike SubmitNameRequestListener, this parameter list carries no "name" value, only the
        // version, action, app id and uid pairs.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
                new IvyHttpReceiveHandler(this.listener),
                "v", "1", "a", "name", "appid", this.cloud.appId + "",
                "uid", this.cloud.uid
        );
    }
}
