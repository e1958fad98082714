/*
 * When the earlier step succeeds, sends a "feedback" action to CLOUD_API_URL with the app id,
 * cloud uid, contact type, contact text and message, and IvyHttpReceiveHandler hands the reply to
 * the listener. When that step fails, the listener gets "10004" and no request is sent.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class FacadeFeedbackRequest implements IMyCloud.OnDataLoadedListener {
    private final IMyCloud.OnDataLoadedListener listener;
    /**
     * Sent as the enum's toString text.
     */
    private final IMyCloud.CONTACT_TYPE type;
    private final String contact;
    /**
     * Sent under the name "data", not "content".
     */
    private final String content;
    final Facade facade;

    FacadeFeedbackRequest(Facade facade, IMyCloud.OnDataLoadedListener listener, IMyCloud.CONTACT_TYPE type, String contact, String content) {
        this.facade = facade;
        this.listener = listener;
        this.type = type;
        this.contact = contact;
        this.content = content;
    }

    public void onSuccess(String file) {
        // type must not be null, or toString throws a NullPointerException here.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, new IvyHttpReceiveHandler(this.listener), new Object[]{"v", "1", "a", "feedback", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "type", this.type.toString(), "contact", this.contact, "data", this.content});
    }

    public void onFailure(String error) {
        if (this.listener != null) {
            this.listener.onFailure("10004");
        }
    }
}
