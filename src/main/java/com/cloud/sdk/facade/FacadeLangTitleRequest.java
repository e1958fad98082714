/*
 * When the earlier step succeeds, requests the "title" action for the app id and cloud uid in the
 * given language, and IvyHttpReceiveHandler passes the reply to the listener. A failed earlier
 * step gives "10004" instead.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class FacadeLangTitleRequest implements IMyCloud.OnDataLoadedListener {
    private final IMyCloud.OnDataLoadedListener listener;
    /**
     * Sent unchanged as "lang". Unlike FacadeTagTitleRequest, this request adds no "tag".
     */
    private final String langCode;
    final Facade facade;

    FacadeLangTitleRequest(Facade facade, IMyCloud.OnDataLoadedListener listener, String langCode) {
        this.facade = facade;
        this.listener = listener;
        this.langCode = langCode;
    }

    public void onSuccess(String file) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, new IvyHttpReceiveHandler(this.listener), new Object[]{"v", "1", "a", "title", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "lang", this.langCode});
    }

    public void onFailure(String error) {
        if (this.listener != null) {
            this.listener.onFailure("10004");
        }
    }
}
