/*
 * Sends feedback to the cloud API once a preceding step reports success. The request carries the
 * app id, the current uid, the contact type, the contact and the message data. If the preceding
 * step fails, the listener gets the fixed code 10004 instead.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class FeedbackRequest implements IMyCloud.OnDataLoadedListener {
    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;
    final IMyCloud.CONTACT_TYPE contactType;
    final String contact;
    final String data;
    FeedbackRequest(IvyCloud cloud, IMyCloud.OnDataLoadedListener listener,
            IMyCloud.CONTACT_TYPE contactType, String contact, String data) {
        this.cloud = cloud;
        this.listener = listener;
        this.contactType = contactType;
        this.contact = contact;
        this.data = data;
    }
    @Override
    public void onFailure(String response) {
        if (listener != null)
            listener.onFailure("10004");
    }
    @Override
    public void onSuccess(String response) {
        // contactType must be non-null because its toString() is called here. cloud.uid is read at
        // send time, not when this object was built, so a sign-in finished in between is
        // reflected.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL,
                new IvyHttpReceiveHandler(listener), "v", "1", "a",
                "feedback", "appid", cloud.appId + "", "uid", cloud.uid,
                "type", contactType.toString(), "contact", contact, "data", data);
    }
}
