/*
 * Runs after an earlier OnDataLoadedListener step. When that step succeeds, it asks CLOUD_API_URL
 * for the "count" action with the app id and cloud uid, and IvyHttpReceiveHandler passes the reply
 * to the stored listener.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class FacadeCountRequest implements IMyCloud.OnDataLoadedListener {
    private final IMyCloud.OnDataLoadedListener listener;
    final Facade facade;

    FacadeCountRequest(Facade facade, IMyCloud.OnDataLoadedListener listener) {
        this.facade = facade;
        this.listener = listener;
    }

    public void onSuccess(String file) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, new IvyHttpReceiveHandler(this.listener), new Object[]{"v", "1", "a", "count", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade)});
    }

    /**
     * The incoming error text is replaced by the fixed code "10004".
     */
    public void onFailure(String error) {
        if (this.listener != null) {
            this.listener.onFailure("10004");
        }
    }
}
