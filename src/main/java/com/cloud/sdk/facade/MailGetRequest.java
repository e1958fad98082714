/*
 * Posts a mail_get action for one mail id once a preceding step succeeds. The reply is handled by
 * the receiver passed in, not by this class. If the preceding step fails, onVerified(false) goes
 * straight to the listener.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class MailGetRequest implements IMyCloud.OnDataLoadedListener {
    final IvyCloud cloud;
    final HttpHelper.IReceiveListener receiver;
    final int mailId;
    final IMyCloud.OnVerifiedListener listener;
    MailGetRequest(IvyCloud cloud, HttpHelper.IReceiveListener receiver, int mailId,
            IMyCloud.OnVerifiedListener listener) {
        this.cloud = cloud;
        this.receiver = receiver;
        this.mailId = mailId;
        this.listener = listener;
    }
    @Override
    public void onFailure(String response) {
        if (listener != null)
            listener.onVerified(false);
    }
    @Override
    public void onSuccess(String info) {
        // mailId is sent as decimal text; for example, 17 becomes "17".
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, receiver,
                "v", "1", "a", "mail_get", "appid",
                cloud.appId + "", "uid", cloud.uid, "mid", mailId + "");
    }
}
