/*
 * Turns the cloud's reply to a score submission into a submit result for the optional listener.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.HttpHelper;

class SubmitScoreResponseListener implements HttpHelper.IReceiveListener {
    final IvyCloud cloud;
    final IMyCloud.OnSubmitListener listener;

    SubmitScoreResponseListener(IvyCloud ivyCloud, IMyCloud.OnSubmitListener listener) {
        this.cloud = ivyCloud;
        this.listener = listener;
    }

    @Override
    public void onFailure(String error) {
        if (this.listener != null) {
            // A transport failure gives FAILURE, and the error text is dropped.
            this.listener.onResult(IMyCloud.SUBMIT_RESULT.FAILURE);
        }
    }

    @Override
    public void onSuccess(byte[] body) throws Exception {
        String resultStr = "";
        if (body != null && body.length > 0) {
            // A null or empty body stays "", and pauseString still receives it.
            resultStr = (new String(body)).trim();
        }
        if (this.listener != null) {
            // With a null listener, as in the path from SubmitScoreRequestListener, the reply is
            // read and then discarded.
            this.listener.onResult(IMyCloud.SUBMIT_RESULT.pauseString(resultStr));
        }
    }
}
