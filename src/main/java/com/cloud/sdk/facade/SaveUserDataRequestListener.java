/*
 * Runs after the step before it succeeds: it posts the given data as the "userdata" action for
 * this app id and user id to the cloud API, and the supplied receive listener handles the reply.
 * If that step fails, no request is made and the submit listener receives FAILURE.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class SaveUserDataRequestListener implements IMyCloud.OnDataLoadedListener {

    final IvyCloud cloud;
    final HttpHelper.IReceiveListener responseListener;
    final String data;
    final IMyCloud.OnSubmitListener listener;

    SaveUserDataRequestListener(IvyCloud ivyCloud, HttpHelper.IReceiveListener responseListener, String data, IMyCloud.OnSubmitListener listener) {
        this.cloud = ivyCloud;
        this.responseListener = responseListener;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void onFailure(String message) {
        if (this.listener != null) {
            // The failure message is not passed on; the listener sees only the FAILURE result.
            this.listener.onResult(IMyCloud.SUBMIT_RESULT.FAILURE);
        }
    }

    @Override
    public void onSuccess(String message) {
        // Parameters are alternating key and value strings. The app id is turned into a string by
        // appending "", and the incoming message is not used.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
                this.responseListener,
                "v", "1", "a", "userdata", "appid", this.cloud.appId + "",
                "uid", this.cloud.uid, "data", this.data
        );
    }
}
