/*
 * Sends the success or failure of a keyed get-extra call to UnityMessenger under the same message
 * names that ExtraCallback uses.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class ExtraWithKeyCallback implements IMyCloud.OnDataLoadedListener {
    @Override
    public void onSuccess(String data) {
        UnityMessenger.Send("OnHLCGetExtraSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMessenger.Send("OnHLCGetExtraFailure", data);
    }
}
