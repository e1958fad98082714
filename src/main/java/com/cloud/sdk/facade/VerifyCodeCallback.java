/*
 * Tells UnityMessenger whether a code was verified, sending "1" for true and "0" for false.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class VerifyCodeCallback implements IMyCloud.OnVerifiedListener {
    @Override
    public void onVerified(boolean verified) {
        UnityMessenger.Send("OnHLCVerified", verified ? "1" : "0");
    }
}
