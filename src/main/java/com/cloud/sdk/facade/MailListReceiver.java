/*
 * Handles the mail list reply. An HTTP failure gives the listener the fixed code 10002. On
 * success, the listener receives whatever the cloud's saveMailVersion returns for the trimmed
 * body.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.HttpHelper;

class MailListReceiver implements HttpHelper.IReceiveListener {
    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;
    MailListReceiver(IvyCloud cloud, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = cloud;
        this.listener = listener;
    }
    @Override
    public void onFailure(String response) {
        if (listener != null)
            listener.onFailure("10002");
    }
    @Override
    public void onSuccess(byte[] body) throws Exception {
        // A null or empty body reaches saveMailVersion as an empty string.
        String jsonString = "";
        if (body != null && body.length > 0) {
            jsonString = new String(body).trim();
        }
        if (listener != null)
            listener.onSuccess(cloud.saveMailVersion(jsonString));
    }
}
