/*
 * Keeps two listeners with different roles. receiveListener gets the HTTP reply, and the
 * OnDataLoadedListener is called here only when the earlier step fails.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

/**
 * Requests the mail list from start to end, together with the version value from getCloudMailVersion, once the
 * first step succeeds.
 */
class FacadeMailListRequest implements IMyCloud.OnDataLoadedListener {
    private final HttpHelper.IReceiveListener receiveListener;
    /**
     * start and end are sent as decimal text; for example, 0 and 9 become "0" and "9". This class
     * does not check their order or sign.
     */
    private final int start;
    private final int end;
    private final IMyCloud.OnDataLoadedListener listener;
    final Facade facade;

    FacadeMailListRequest(Facade facade, HttpHelper.IReceiveListener receiveListener, int start, int end, IMyCloud.OnDataLoadedListener listener) {
        this.facade = facade;
        this.receiveListener = receiveListener;
        this.start = start;
        this.end = end;
        this.listener = listener;
    }

    public void onSuccess(String signature) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, this.receiveListener, new Object[]{"v", "1", "a", "mail_list", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "start", new StringBuilder(String.valueOf(this.start)).toString(), "end", new StringBuilder(String.valueOf(this.end)).toString(), "version", new StringBuilder(String.valueOf(Facade.getCloudMailVersion(this.facade))).toString()});
    }

    /**
     * Code "10004" marks a failed earlier step. In this code, HTTP failures in the reply handlers
     * report "10002", and unusable replies report "10003".
     */
    public void onFailure(String error) {
        if (this.listener != null) {
            this.listener.onFailure("10004");
        }
    }
}
