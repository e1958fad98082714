/*
 * Turns the cloud's reply to a code verification into a true or false result for the caller's
 * listener.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.HttpHelper;

class VerifyResponseListener implements HttpHelper.IReceiveListener {

    final IvyCloud cloud;
    final IMyCloud.OnVerifiedListener listener;

    VerifyResponseListener(IvyCloud ivyCloud, IMyCloud.OnVerifiedListener listener) {
        this.cloud = ivyCloud;
        this.listener = listener;
    }

    @Override
    public void onFailure(String error) {
        if (this.listener != null) {
            // A transport failure counts as not verified.
            this.listener.onVerified(false);
        }
    }

    @Override
    public void onSuccess(byte[] body) throws Exception {
        String resultStr = "";
        if (body != null && body.length > 0) {
            resultStr = (new String(body)).trim();
        }
        if (this.listener != null) {
            // Only a trimmed body of exactly "1" counts as verified: e.g. "1\n" gives true, while
            // "true" or an empty body give false.
            this.listener.onVerified(resultStr.equals("1"));
        }
    }
}
