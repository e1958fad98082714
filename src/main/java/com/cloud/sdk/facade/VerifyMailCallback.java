/*
 * Tells UnityMessenger whether a mail was verified, sending "1" for true and "0" for false.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class VerifyMailCallback implements IMyCloud.OnVerifiedListener {
    @Override
    public void onVerified(boolean verified) {
        UnityMessenger.Send("OnHLCVerifyMail", verified ? "1" : "0");
    }
}
