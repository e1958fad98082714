/*
 * Posts a mail_check_sync action once a preceding step succeeds, sending the mail version that
 * getMailVersion returns at that moment. The reply goes to the caller-supplied receiver, not to a
 * new handler. If the preceding step fails, the listener gets onVerified(false).
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class MailCheckSyncRequest implements IMyCloud.OnDataLoadedListener {
    final IvyCloud cloud;
    final HttpHelper.IReceiveListener receiver;
    final IMyCloud.OnVerifiedListener listener;
    MailCheckSyncRequest(IvyCloud cloud, HttpHelper.IReceiveListener receiver,
            IMyCloud.OnVerifiedListener listener) {
        this.cloud = cloud;
        this.receiver = receiver;
        this.listener = listener;
    }
    @Override
    public void onFailure(String response) {
        if (listener != null)
            listener.onVerified(false);
    }
    @Override
    public void onSuccess(String info) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, receiver,
                "v", "1", "a", "mail_check_sync", "appid", cloud.appId + "",
                "uid", cloud.uid, "version", cloud.getMailVersion() + "");
    }
}
