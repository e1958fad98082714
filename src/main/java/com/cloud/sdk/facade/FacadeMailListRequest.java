package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

/**
 * Requests the mail list from s to e, together with the version value from getCloudMailVersion, once the
 * first step succeeds.
 */
class FacadeMailListRequest implements IMyCloud.OnDataLoadedListener {
    private final HttpHelper.IReceiveListener val$_listener;
    private final int val$s;
    private final int val$e;
    private final IMyCloud.OnDataLoadedListener val$listener;
    final Facade facade;

    FacadeMailListRequest(Facade this$0, HttpHelper.IReceiveListener iReceiveListener, int i, int i2, IMyCloud.OnDataLoadedListener onDataLoadedListener) {
        this.facade = this$0;
        this.val$_listener = iReceiveListener;
        this.val$s = i;
        this.val$e = i2;
        this.val$listener = onDataLoadedListener;
    }

    public void onSuccess(String signature) {
        // The signature argument is not sent; only uid, range and version go out.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, this.val$_listener, new Object[]{"v", "1", "a", "mail_list", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "start", new StringBuilder(String.valueOf(this.val$s)).toString(), "end", new StringBuilder(String.valueOf(this.val$e)).toString(), "version", new StringBuilder(String.valueOf(Facade.getCloudMailVersion(this.facade))).toString()});
    }

    /**
     * If the first step fails, only the data listener hears of it, with "10004". The raw receive
     * listener is not called.
     */
    public void onFailure(String error) {
        if (this.val$listener != null) {
            this.val$listener.onFailure("10004");
        }
    }
}
