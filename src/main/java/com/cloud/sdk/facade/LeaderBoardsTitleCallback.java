package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class LeaderBoardsTitleCallback implements IMyCloud.OnDataLoadedListener {
    /**
     * Leaderboard titles or error text is sent to Unity as a raw string.
     */
    @Override
    public void onSuccess(String data) {
        UnityMassager.Send("OnHLCGetLeaderBoardsTitlesSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMassager.Send("OnHLCGetLeaderBoardsTitlesFailure", data);
    }
}
