/*
 * Forwards the outcome of an all-leaderboards data load to UnityMessenger, sending the raw
 * response text under a success or a failure event name.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

final class AllLeaderBoardsListener implements IMyCloud.OnDataLoadedListener {
    @Override
    public void onFailure(String response) {
        UnityMessenger.Send("OnIvyGetAllLeaderBoardsFailure", response);
    }
    @Override
    public void onSuccess(String response) {
        UnityMessenger.Send("OnIvyGetAllLeaderBoardsSuccess", response);
    }
}
