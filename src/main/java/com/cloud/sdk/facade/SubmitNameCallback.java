package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class SubmitNameCallback implements IMyCloud.OnSubmitListener {
    @Override
    public void onResult(IMyCloud.SUBMIT_RESULT retCode) {
        if (retCode == IMyCloud.SUBMIT_RESULT.SUCCESS) {
            UnityMassager.Send("OnHLCSubmitNameSuccess", String.valueOf(retCode.getType()));
        } else {
            UnityMassager.Send("OnHLCSubmitNameFailure", String.valueOf(retCode.getType()));
        }
    }
}
