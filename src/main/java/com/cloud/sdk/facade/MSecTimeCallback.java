package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class MSecTimeCallback implements IMyCloud.OnDataLoadedListener {
    /**
     * The server time string is sent to Unity without changes.
     */
    @Override
    public void onSuccess(String data) {
        UnityMassager.Send("OnHLCGetMSecTimeSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMassager.Send("OnHLCGetMSecTimeFailure", data);
    }
}
