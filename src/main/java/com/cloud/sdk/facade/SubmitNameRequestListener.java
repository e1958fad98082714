/*
 * Runs after the step before it succeeds: it sends the "name" action with the given name for this
 * app id and user id to the cloud API, and the supplied receive listener handles the reply. If
 * that step fails, no request is made and the submit listener receives FAILURE.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class SubmitNameRequestListener implements IMyCloud.OnDataLoadedListener {

    final IvyCloud cloud;
    final HttpHelper.IReceiveListener responseListener;
    final String name;
    final IMyCloud.OnSubmitListener listener;

    SubmitNameRequestListener(IvyCloud ivyCloud, HttpHelper.IReceiveListener responseListener, String name, IMyCloud.OnSubmitListener listener) {
        this.cloud = ivyCloud;
        this.responseListener = responseListener;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public void onFailure(String message) {
        if (this.listener != null) {
            this.listener.onResult(IMyCloud.SUBMIT_RESULT.FAILURE);
        }
    }

    @Override
    public void onSuccess(String message) {
        // The only difference from the name read in NameRequestListener is the extra "name" pair
        // at the end.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
                this.responseListener,
                "v", "1", "a", "name", "appid", this.cloud.appId + "",
                "uid", this.cloud.uid, "name", this.name
        );
    }
}
