/*
 * Turns a name-submit result into a success or a failure message for UnityMessenger. The payload
 * is the result's type number: "1" for SUCCESS and "0" for FAILURE.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class SubmitNameCallback implements IMyCloud.OnSubmitListener {
    @Override
    public void onResult(IMyCloud.SUBMIT_RESULT retCode) {
        if (retCode == IMyCloud.SUBMIT_RESULT.SUCCESS) {
            UnityMessenger.Send("OnHLCSubmitNameSuccess", String.valueOf(retCode.getType()));
        } else {
            UnityMessenger.Send("OnHLCSubmitNameFailure", String.valueOf(retCode.getType()));
        }
    }
}
