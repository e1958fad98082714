package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class SubmitScoreCallback implements IMyCloud.OnSubmitListener {
    @Override
    public void onResult(IMyCloud.SUBMIT_RESULT retCode) {
        if (retCode == IMyCloud.SUBMIT_RESULT.SUCCESS) {
            UnityMassager.Send("OnHLCSubmitScoreSuccess", String.valueOf(retCode.getType()));
        } else {
            UnityMassager.Send("OnHLCSubmitScoreFailure", String.valueOf(retCode.getType()));
        }
    }
}
