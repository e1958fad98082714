/*
 * Adapts HttpHelper's byte-level replies to the cloud's text listener. A null listener simply
 * drops the result.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.HttpHelper;

/**
 * Hands the trimmed reply text to the listener; a transport failure is reported as "10002".
 */
class IvyHttpReceiveHandler implements HttpHelper.IReceiveListener {
    final IMyCloud.OnDataLoadedListener listener;
    IvyHttpReceiveHandler(IMyCloud.OnDataLoadedListener listener) {
        this.listener = listener;
    }
    @Override
    public void onFailure(String response) {
        // The failure text that HttpHelper gives is not passed on, so every transport failure
        // looks the same to the listener.
        if (listener != null)
            listener.onFailure("10002");
    }
    @Override
    public void onSuccess(byte[] body) throws Exception {
        String text = "";
        // A null or empty body yields "" rather than an error. The bytes are decoded with the
        // platform's default charset.
        if (body != null && body.length > 0)
            text = new String(body).trim();
        if (listener != null)
            listener.onSuccess(text);
    }
}
