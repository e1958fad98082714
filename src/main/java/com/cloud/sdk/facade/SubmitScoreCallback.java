/*
 * Turns a score submit result into one of two messages, with the result's type code as text.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class SubmitScoreCallback implements IMyCloud.OnSubmitListener {
    @Override
    public void onResult(IMyCloud.SUBMIT_RESULT retCode) {
        // Only SUCCESS takes the success message; every other SUBMIT_RESULT goes to the failure
        // message.
        if (retCode == IMyCloud.SUBMIT_RESULT.SUCCESS) {
            UnityMessenger.Send("OnHLCSubmitScoreSuccess", String.valueOf(retCode.getType()));
        } else {
            UnityMessenger.Send("OnHLCSubmitScoreFailure", String.valueOf(retCode.getType()));
        }
    }
}
