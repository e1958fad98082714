/*
 * Reports a submit result to UnityMessenger. SUCCESS goes to the success event and every other
 * result goes to the failure event, each carrying result.getType() as text.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

final class SubmitScoreListener implements IMyCloud.OnSubmitListener {
    @Override
    public void onResult(IMyCloud.SUBMIT_RESULT result) {
        if (result == IMyCloud.SUBMIT_RESULT.SUCCESS) {
            UnityMessenger.Send("OnIvySubmitScoreSuccess", "" + result.getType());
        } else {
            UnityMessenger.Send("OnIvySubmitScoreFailure", "" + result.getType());
        }
    }
}
