package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class SubmitNameCallback implements IMyCloud.OnSubmitListener {
    @Override
    public void onResult(IMyCloud.SUBMIT_RESULT retCode) {
        if (retCode == IMyCloud.SUBMIT_RESULT.SUCCESS) {
            UnityMessenger.Send("OnHLCSubmitNameSuccess", new StringBuilder(String.valueOf(retCode.getType())).toString());
        } else {
            UnityMessenger.Send("OnHLCSubmitNameFailure", new StringBuilder(String.valueOf(retCode.getType())).toString());
        }
    }
}
