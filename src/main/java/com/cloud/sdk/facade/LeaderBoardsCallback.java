package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class LeaderBoardsCallback implements IMyCloud.OnDataLoadedListener {
    /**
     * Leaderboard data or error text is sent to Unity as a raw string.
     */
    @Override
    public void onSuccess(String data) {
        UnityMassager.Send("OnHLCGetLeaderBoardsSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMassager.Send("OnHLCGetLeaderBoardsFailure", data);
    }
}
