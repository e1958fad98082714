/*
 * Forwards the result of a leaderboard-titles request to UnityMessenger, under a success or a
 * failure message name, with the data unchanged.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class LeaderBoardsTitleCallback implements IMyCloud.OnDataLoadedListener {
    @Override
    public void onSuccess(String data) {
        UnityMessenger.Send("OnHLCGetLeaderBoardsTitlesSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMessenger.Send("OnHLCGetLeaderBoardsTitlesFailure", data);
    }
}
