package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

/**
 * Like the tagged title lookup, but without "tag", so only the language is given.
 */
class FacadeLangTitleRequest implements IMyCloud.OnDataLoadedListener {
    private final IMyCloud.OnDataLoadedListener val$listener;
    private final String val$langCode;
    final Facade facade;

    FacadeLangTitleRequest(Facade this$0, IMyCloud.OnDataLoadedListener onDataLoadedListener, String str) {
        this.facade = this$0;
        this.val$listener = onDataLoadedListener;
        this.val$langCode = str;
    }

    public void onSuccess(String file) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, new IvyHttpReceiveHandler(this.val$listener), new Object[]{"v", "1", "a", "title", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "lang", this.val$langCode});
    }

    /**
     * Reports "10004" when the first step fails and no request is made.
     */
    public void onFailure(String error) {
        if (this.val$listener != null) {
            this.val$listener.onFailure("10004");
        }
    }
}
