package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class ExtraCallback implements IMyCloud.OnDataLoadedListener {
    @Override
    public void onSuccess(String data) {
        UnityMassager.Send("OnHLCGetExtraSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMassager.Send("OnHLCGetExtraFailure", data);
    }
}
