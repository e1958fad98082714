package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class HasNewMailCallback implements IMyCloud.OnVerifiedListener {
    @Override
    public void onVerified(boolean verified) {
        UnityMassager.Send("OnHLCHasNewMail", verified ? "1" : "0");
    }
}
