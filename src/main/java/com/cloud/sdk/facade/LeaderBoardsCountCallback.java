/*
 * Forwards the result of a leaderboard-count request to UnityMessenger, under a success or a
 * failure message name, with the data unchanged.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class LeaderBoardsCountCallback implements IMyCloud.OnDataLoadedListener {
    @Override
    public void onSuccess(String data) {
        UnityMessenger.Send("OnHLCGetLeaderBoardsCountSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMessenger.Send("OnHLCGetLeaderBoardsCountFailure", data);
    }
}
