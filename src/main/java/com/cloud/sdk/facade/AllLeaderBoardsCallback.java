package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class AllLeaderBoardsCallback implements IMyCloud.OnDataLoadedListener {
    /**
     * All-leaderboards data or error text is sent to Unity as a raw string.
     */
    @Override
    public void onSuccess(String data) {
        UnityMassager.Send("OnHLCGetAllLeaderBoardsSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMassager.Send("OnHLCGetAllLeaderBoardsFailure", data);
    }
}
