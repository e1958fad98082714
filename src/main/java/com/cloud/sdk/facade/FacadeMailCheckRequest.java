package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

/**
 * Sends "mail_check_sync" with the version value from getCloudMailVersion once the first step succeeds. The
 * answer goes to the raw receive listener.
 */
class FacadeMailCheckRequest implements IMyCloud.OnDataLoadedListener {
    private final HttpHelper.IReceiveListener val$_listener;
    private final IMyCloud.OnVerifiedListener val$listener;
    final Facade facade;

    FacadeMailCheckRequest(Facade this$0, HttpHelper.IReceiveListener iReceiveListener, IMyCloud.OnVerifiedListener onVerifiedListener) {
        this.facade = this$0;
        this.val$_listener = iReceiveListener;
        this.val$listener = onVerifiedListener;
    }

    public void onSuccess(String signature) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, this.val$_listener, new Object[]{"v", "1", "a", "mail_check_sync", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "version", new StringBuilder(String.valueOf(Facade.getCloudMailVersion(this.facade))).toString()});
    }

    /**
     * If the first step fails, the verify listener gets false. The receive listener is never
     * called.
     */
    public void onFailure(String error) {
        if (this.val$listener != null) {
            this.val$listener.onVerified(false);
        }
    }
}
