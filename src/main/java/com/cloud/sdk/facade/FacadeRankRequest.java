/*
 * When the earlier step succeeds, requests the "rank" action for the range start to end with the
 * app id and cloud uid, without any "tag", and IvyHttpReceiveHandler passes the reply to the
 * listener. A failed earlier step gives "10004" and sends nothing.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class FacadeRankRequest implements IMyCloud.OnDataLoadedListener {
    private final IMyCloud.OnDataLoadedListener listener;
    /**
     * Both bounds are sent as decimal text, and no range check is done here.
     */
    private final int start;
    private final int end;
    final Facade facade;

    FacadeRankRequest(Facade facade, IMyCloud.OnDataLoadedListener listener, int start, int end) {
        this.facade = facade;
        this.listener = listener;
        this.start = start;
        this.end = end;
    }

    public void onSuccess(String file) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, new IvyHttpReceiveHandler(this.listener), new Object[]{"v", "1", "a", "rank", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "start", new StringBuilder(String.valueOf(this.start)).toString(), "end", new StringBuilder(String.valueOf(this.end)).toString()});
    }

    public void onFailure(String error) {
        if (this.listener != null) {
            this.listener.onFailure("10004");
        }
    }
}
