/*
 * When the earlier step succeeds, sends the "mail_get" action for one mail id with the app id and
 * cloud uid, and the raw reply goes to receiveListener. If the earlier step fails, the
 * OnVerifiedListener gets false and nothing is sent.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class FacadeMailGetRequest implements IMyCloud.OnDataLoadedListener {
    private final HttpHelper.IReceiveListener receiveListener;
    /**
     * Sent as decimal text under "mid"; for example, 42 becomes "42".
     */
    private final int mailId;
    private final IMyCloud.OnVerifiedListener listener;
    final Facade facade;

    FacadeMailGetRequest(Facade facade, HttpHelper.IReceiveListener receiveListener, int mailId, IMyCloud.OnVerifiedListener listener) {
        this.facade = facade;
        this.receiveListener = receiveListener;
        this.mailId = mailId;
        this.listener = listener;
    }

    public void onSuccess(String signature) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, this.receiveListener, new Object[]{"v", "1", "a", "mail_get", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "mid", new StringBuilder(String.valueOf(this.mailId)).toString()});
    }

    public void onFailure(String error) {
        if (this.listener != null) {
            this.listener.onVerified(false);
        }
    }
}
