package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class SdkInitListener implements Facade.ICompleteListener {
    final BridgeCallbacks owner;
    SdkInitListener(BridgeCallbacks owner) {
        this.owner = owner;
    }
    @Override
    public void success() {
        // Unity receives the current GetXData payload at the moment init completes, not a value
        // captured earlier.
        UnityMassager.Send("SdkInitSuccess", Facade4Unity.GetXData());
    }
}
