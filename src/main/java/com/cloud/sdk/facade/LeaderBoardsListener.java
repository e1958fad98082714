/*
 * Relays the result of loading one leaderboard to UnityMessenger, passing the raw response text
 * under a success or a failure event name.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

final class LeaderBoardsListener implements IMyCloud.OnDataLoadedListener {
    @Override
    public void onFailure(String response) {
        UnityMessenger.Send("OnIvyGetLeaderBoardsFailure", response);
    }
    @Override
    public void onSuccess(String response) {
        UnityMessenger.Send("OnIvyGetLeaderBoardsSuccess", response);
    }
}
