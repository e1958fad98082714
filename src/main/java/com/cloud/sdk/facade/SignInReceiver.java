/*
 * Completes sign-in. On a successful reply, it clears the cloud's pending data listener, stores
 * the body as the cloud's uid and gives that uid to the listener. An HTTP failure gives the
 * listener the fixed code 10002.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.HttpHelper;

class SignInReceiver implements HttpHelper.IReceiveListener {
    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;
    SignInReceiver(IvyCloud cloud, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = cloud;
        this.listener = listener;
    }
    @Override
    public void onFailure(String response) {
        if (listener != null)
            listener.onFailure("10002");
    }
    @Override
    public void onSuccess(byte[] body) throws Exception {
        cloud.dataLoadedListener = null;
        // A null or empty body keeps the previous uid, and that older value is still reported to
        // the listener.
        if (body != null && body.length > 0) {
            cloud.uid = new String(body).trim();
        }
        if (listener != null)
            listener.onSuccess(cloud.uid);
    }
}
