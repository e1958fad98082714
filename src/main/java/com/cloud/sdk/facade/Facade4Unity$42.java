package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class Facade4Unity$42 implements IMyCloud.OnSubmitListener {
    @Override
    public void onResult(IMyCloud.SUBMIT_RESULT retCode) {
        if (retCode == IMyCloud.SUBMIT_RESULT.SUCCESS) {
            UnityMessenger.Send("OnHLCSubmitScoreSuccess", new StringBuilder(String.valueOf(retCode.getType())).toString());
        } else {
            UnityMessenger.Send("OnHLCSubmitScoreFailure", new StringBuilder(String.valueOf(retCode.getType())).toString());
        }
    }
}
