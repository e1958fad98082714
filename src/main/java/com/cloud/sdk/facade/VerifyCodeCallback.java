package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class VerifyCodeCallback implements IMyCloud.OnVerifiedListener {
    @Override
    public void onVerified(boolean verified) {
        UnityMassager.Send("OnHLCVerified", verified ? "1" : "0");
    }
}
