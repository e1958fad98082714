/*
 * Reports a result to the verified listener: true when the trimmed reply body equals "1", so "
 * 1\n" counts. "0", "11", an empty or null body, or an HTTP failure all give false.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.HttpHelper;

class VerifiedResultReceiver implements HttpHelper.IReceiveListener {
    final IvyCloud cloud;
    final IMyCloud.OnVerifiedListener listener;
    VerifiedResultReceiver(IvyCloud cloud, IMyCloud.OnVerifiedListener listener) {
        this.cloud = cloud;
        this.listener = listener;
    }
    @Override
    public void onFailure(String response) {
        if (listener != null)
            listener.onVerified(false);
    }
    @Override
    public void onSuccess(byte[] body) throws Exception {
        String text = "";
        if (body != null && body.length > 0) {
            text = new String(body).trim();
        }
        if (listener != null)
            listener.onVerified(text.equals("1"));
    }
}
