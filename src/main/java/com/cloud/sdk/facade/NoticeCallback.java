package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class NoticeCallback implements IMyCloud.OnDataLoadedListener {
    /**
     * The notice data string is sent to Unity without changes.
     */
    @Override
    public void onSuccess(String data) {
        UnityMassager.Send("OnHLCGetNoticeSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMassager.Send("OnHLCGetNoticeFailure", data);
    }
}
