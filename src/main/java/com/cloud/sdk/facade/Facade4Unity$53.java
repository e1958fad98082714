package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class Facade4Unity$53 implements IMyCloud.OnDataLoadedListener {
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
