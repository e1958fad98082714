/*
 * Passes each activity callback result string unchanged to UnityMessenger as an ActivityCallback
 * message, so the receiving side gets exactly the text it was given.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class CallbackForwarder implements Facade.ICallbackListener {
    final BridgeCallbacks owner;
    CallbackForwarder(BridgeCallbacks owner) {
        this.owner = owner;
    }
    @Override
    public void callback(String result) {
        UnityMessenger.Send("ActivityCallback", result);
    }
}
