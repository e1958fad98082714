package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class VerifyMailCallback implements IMyCloud.OnVerifiedListener {
    @Override
    public void onVerified(boolean verified) {
        UnityMassager.Send("OnHLCVerifyMail", verified ? "1" : "0");
    }
}
