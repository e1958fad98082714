/*
 * When initialization completes, sends SdkInitSuccess to UnityMessenger with the text returned by
 * Facade4Unity.GetXData.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class SdkInitListener implements Facade.ICompleteListener {
    final BridgeCallbacks owner;
    SdkInitListener(BridgeCallbacks owner) {
        this.owner = owner;
    }
    @Override
    public void success() {
        UnityMessenger.Send("SdkInitSuccess", Facade4Unity.GetXData());
    }
}
