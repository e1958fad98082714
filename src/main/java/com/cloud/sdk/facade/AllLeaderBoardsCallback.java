/*
 * Passes all-leaderboards load data unchanged to UnityMessenger, under the success or failure
 * message name matching the callback.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class AllLeaderBoardsCallback implements IMyCloud.OnDataLoadedListener {
    @Override
    public void onSuccess(String data) {
        UnityMessenger.Send("OnHLCGetAllLeaderBoardsSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMessenger.Send("OnHLCGetAllLeaderBoardsFailure", data);
    }
}
