/*
 * Runs after the step before it succeeds: it sends the "verify" action with the given code for
 * this app id and user id to the cloud API, and the supplied receive listener handles the reply.
 * If that step fails, no request is made and the verification listener receives false.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class VerifyRequestListener implements IMyCloud.OnDataLoadedListener {

    final IvyCloud cloud;
    final HttpHelper.IReceiveListener responseListener;
    final String code;
    final IMyCloud.OnVerifiedListener listener;

    VerifyRequestListener(IvyCloud ivyCloud, HttpHelper.IReceiveListener responseListener, String code, IMyCloud.OnVerifiedListener listener) {
        this.cloud = ivyCloud;
        this.responseListener = responseListener;
        this.code = code;
        this.listener = listener;
    }

    @Override
    public void onFailure(String message) {
        if (this.listener != null) {
            // The failure message is dropped, and the listener learns only that verification did
            // not succeed.
            this.listener.onVerified(false);
        }
    }

    @Override
    public void onSuccess(String message) {
        // The code goes into the request unchanged as the last key and value pair.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
                this.responseListener,
                "v", "1", "a", "verify", "appid", this.cloud.appId + "",
                "uid", this.cloud.uid, "code", this.code
        );
    }
}
