package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class NameCallback implements IMyCloud.OnDataLoadedListener {
    @Override
    public void onSuccess(String data) {
        UnityMassager.Send("OnHLCGetNameSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMassager.Send("OnHLCGetNameFailure", data);
    }
}
