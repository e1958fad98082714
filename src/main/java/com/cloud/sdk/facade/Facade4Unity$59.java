package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class Facade4Unity$59 implements IMyCloud.OnDataLoadedListener {
    @Override
    public void onSuccess(String data) {
        UnityMassager.Send("OnHLCGetNameSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMassager.Send("OnHLCGetNameFailure", data);
    }
}
