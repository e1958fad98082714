/*
 * Forwards the result of a server-time request to UnityMessenger, under a success or a failure
 * message name, with the data unchanged.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class MSecTimeCallback implements IMyCloud.OnDataLoadedListener {
    @Override
    public void onSuccess(String data) {
        UnityMessenger.Send("OnHLCGetMSecTimeSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMessenger.Send("OnHLCGetMSecTimeFailure", data);
    }
}
