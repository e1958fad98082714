package com.cloud.sdk.facade;

import com.h.a.z.u.u.HttpHelper;

/**
 * Only a trimmed body of exactly "1" counts as verified.
 */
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
    public void onSuccess(byte[] inputStream) throws Exception {
        String jsonString = "";
        if (inputStream != null && inputStream.length > 0) {
            jsonString = new String(inputStream).trim();
        }
        if (listener != null)
            listener.onVerified(jsonString.equals("1"));
    }
}
