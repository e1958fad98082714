package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class MailCallback implements IMyCloud.OnDataLoadedListener {
    /**
     * The mail data string is sent to Unity without changes.
     */
    @Override
    public void onSuccess(String data) {
        UnityMassager.Send("OnHLCGetMailSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMassager.Send("OnHLCGetMailFailure", data);
    }
}
