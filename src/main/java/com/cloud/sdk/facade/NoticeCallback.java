/*
 * Forwards the result of a notice request to UnityMessenger, under a success or a failure message
 * name, with the data unchanged.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class NoticeCallback implements IMyCloud.OnDataLoadedListener {
    @Override
    public void onSuccess(String data) {
        UnityMessenger.Send("OnHLCGetNoticeSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMessenger.Send("OnHLCGetNoticeFailure", data);
    }
}
