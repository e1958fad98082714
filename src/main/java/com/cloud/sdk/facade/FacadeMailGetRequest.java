package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

/**
 * Fetches one mail by id ("mid") once the first step succeeds. The reply goes to the raw receive
 * listener.
 */
class FacadeMailGetRequest implements IMyCloud.OnDataLoadedListener {
    private final HttpHelper.IReceiveListener val$_listener;
    private final int val$mailId;
    private final IMyCloud.OnVerifiedListener val$listener;
    final Facade facade;

    FacadeMailGetRequest(Facade this$0, HttpHelper.IReceiveListener iReceiveListener, int i, IMyCloud.OnVerifiedListener onVerifiedListener) {
        this.facade = this$0;
        this.val$_listener = iReceiveListener;
        this.val$mailId = i;
        this.val$listener = onVerifiedListener;
    }

    public void onSuccess(String signature) {
        // The mail id is sent as its decimal text. For example, 42 becomes "42".
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, this.val$_listener, new Object[]{"v", "1", "a", "mail_get", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "mid", new StringBuilder(String.valueOf(this.val$mailId)).toString()});
    }

    /**
     * If the first step fails, only the verify listener hears of it, with false.
     */
    public void onFailure(String error) {
        if (this.val$listener != null) {
            this.val$listener.onVerified(false);
        }
    }
}
