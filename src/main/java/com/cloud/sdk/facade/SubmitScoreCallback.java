package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class SubmitScoreCallback implements IMyCloud.OnSubmitListener {
    @Override
    public void onResult(IMyCloud.SUBMIT_RESULT retCode) {
        if (retCode == IMyCloud.SUBMIT_RESULT.SUCCESS) {
            UnityMassager.Send("OnHLCSubmitScoreSuccess", new StringBuilder(String.valueOf(retCode.getType())).toString());
        } else {
            UnityMassager.Send("OnHLCSubmitScoreFailure", new StringBuilder(String.valueOf(retCode.getType())).toString());
        }
    }
}
