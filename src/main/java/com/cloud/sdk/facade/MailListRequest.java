/*
 * Posts a mail_list action for a start and end range once a preceding step succeeds. It also sends
 * the app id, the current uid and the version from getMailVersion. The caller-supplied receiver,
 * not this class, handles the server reply.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class MailListRequest implements IMyCloud.OnDataLoadedListener {
    final IvyCloud cloud;
    final HttpHelper.IReceiveListener receiver;
    final int start;
    final int end;
    final IMyCloud.OnDataLoadedListener listener;
    MailListRequest(IvyCloud cloud, HttpHelper.IReceiveListener receiver, int start,
            int end, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = cloud;
        this.receiver = receiver;
        this.start = start;
        this.end = end;
        this.listener = listener;
    }
    @Override
    public void onFailure(String response) {
        // A failed preceding step yields 10004 here, while an HTTP failure seen by
        // MailListReceiver yields 10002.
        if (listener != null)
            listener.onFailure("10004");
    }
    @Override
    public void onSuccess(String info) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, receiver,
                "v", "1", "a", "mail_list", "appid", cloud.appId + "",
                "uid", cloud.uid, "start", start + "", "end", end + "",
                "version", cloud.getMailVersion() + "");
    }
}
