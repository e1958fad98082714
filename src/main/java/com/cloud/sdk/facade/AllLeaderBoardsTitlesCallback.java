package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class AllLeaderBoardsTitlesCallback implements IMyCloud.OnDataLoadedListener {
    /**
     * All leaderboard titles or error text are sent to Unity as a raw string.
     */
    @Override
    public void onSuccess(String data) {
        UnityMassager.Send("OnHLCGetAllLeaderBoardsTitlesSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMassager.Send("OnHLCGetAllLeaderBoardsTitlesFailure", data);
    }
}
