/*
 * Passes the result of loading every leaderboard's title to UnityMessenger as a success or failure
 * message, with the data string unchanged.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class AllLeaderBoardsTitlesCallback implements IMyCloud.OnDataLoadedListener {
    @Override
    public void onSuccess(String data) {
        UnityMessenger.Send("OnHLCGetAllLeaderBoardsTitlesSuccess", data);
    }

    @Override
    public void onFailure(String data) {
        UnityMessenger.Send("OnHLCGetAllLeaderBoardsTitlesFailure", data);
    }
}
