package com.cloud.sdk.facade;

import com.h.a.z.u.u.HttpHelper;

/**
 * Turns a raw HTTP reply into text, passes it through Facade.saveCloudMailVersion, and hands the result to the
 * listener.
 */
class FacadeMailListReceiver implements HttpHelper.IReceiveListener {
    private final IMyCloud.OnDataLoadedListener listener;
    final Facade facade;

    FacadeMailListReceiver(Facade facade, IMyCloud.OnDataLoadedListener listener) {
        this.facade = facade;
        this.listener = listener;
    }

    public void onSuccess(byte[] response) throws Exception {
        String result = "";
        // A null or empty body becomes "" rather than null, so saveCloudMailVersion always gets a string.
        if (response != null && response.length > 0) {
            result = new String(response).trim();
        }
        if (this.listener != null) {
            // The listener gets the return value of saveCloudMailVersion, not the raw body. With
            // no listener, saveCloudMailVersion is never called.
            this.listener.onSuccess(Facade.saveCloudMailVersion(this.facade, result));
        }
    }

    /**
     * A transport failure is reported as "10002", not "10004".
     */
    public void onFailure(String error) {
        // Here "10002" means a network failure. The request classes use "10004" for a failed first
        // step.
        if (this.listener != null) {
            this.listener.onFailure("10002");
        }
    }
}
