package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

/**
 * Sends user feedback once the first step succeeds. The contact type is sent through its toString
 * form.
 */
class FacadeFeedbackRequest implements IMyCloud.OnDataLoadedListener {
    private final IMyCloud.OnDataLoadedListener val$listener;
    private final IMyCloud.CONTACT_TYPE val$type;
    private final String val$contact;
    private final String val$content;
    final Facade facade;

    FacadeFeedbackRequest(Facade this$0, IMyCloud.OnDataLoadedListener onDataLoadedListener, IMyCloud.CONTACT_TYPE contact_type, String str, String str2) {
        this.facade = this$0;
        this.val$listener = onDataLoadedListener;
        this.val$type = contact_type;
        this.val$contact = str;
        this.val$content = str2;
    }

    public void onSuccess(String file) {
        // val$type must not be null, or toString throws a NullPointerException here.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, new IvyHttpReceiveHandler(this.val$listener), new Object[]{"v", "1", "a", "feedback", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "type", this.val$type.toString(), "contact", this.val$contact, "data", this.val$content});
    }

    /**
     * Reports "10004" when the first step fails; the feedback is not sent.
     */
    public void onFailure(String error) {
        if (this.val$listener != null) {
            this.val$listener.onFailure("10004");
        }
    }
}
