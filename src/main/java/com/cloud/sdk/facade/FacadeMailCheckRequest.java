/*
 * Keeps two listeners with different roles. receiveListener gets the raw HTTP reply of the check,
 * while the OnVerifiedListener is told only when the earlier step fails, and then always with
 * false.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

/**
 * Sends "mail_check_sync" with the version value from getCloudMailVersion once the first step succeeds. The
 * answer goes to the raw receive listener.
 */
class FacadeMailCheckRequest implements IMyCloud.OnDataLoadedListener {
    private final HttpHelper.IReceiveListener receiveListener;
    private final IMyCloud.OnVerifiedListener listener;
    final Facade facade;

    FacadeMailCheckRequest(Facade facade, HttpHelper.IReceiveListener receiveListener, IMyCloud.OnVerifiedListener listener) {
        this.facade = facade;
        this.receiveListener = receiveListener;
        this.listener = listener;
    }

    public void onSuccess(String signature) {
        // The mail version is read from the facade when the request is sent, not when this object
        // is built. It goes out as text next to the app id and cloud uid.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, this.receiveListener, new Object[]{"v", "1", "a", "mail_check_sync", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "version", new StringBuilder(String.valueOf(Facade.getCloudMailVersion(this.facade))).toString()});
    }

    public void onFailure(String error) {
        if (this.listener != null) {
            this.listener.onVerified(false);
        }
    }
}
