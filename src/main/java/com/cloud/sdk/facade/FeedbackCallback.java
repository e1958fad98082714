package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class FeedbackCallback implements IMyCloud.OnDataLoadedListener {
    /**
     * The feedback result string is sent to Unity without changes.
     */
    @Override
    public void onSuccess(String data) {
        UnityMassager.Send("OnHLCFeedbackSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMassager.Send("OnHLCFeedbackFailure", data);
    }
}
