/*
 * Forwards the outcome of a feedback request to UnityMessenger, under a success or a failure
 * message name, with the data passed on unchanged.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class FeedbackCallback implements IMyCloud.OnDataLoadedListener {
    @Override
    public void onSuccess(String data) {
        UnityMessenger.Send("OnHLCFeedbackSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMessenger.Send("OnHLCFeedbackFailure", data);
    }
}
