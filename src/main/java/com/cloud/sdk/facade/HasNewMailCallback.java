/*
 * Tells UnityMessenger whether there is new mail, sending "1" for true and "0" for false.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class HasNewMailCallback implements IMyCloud.OnVerifiedListener {
    @Override
    public void onVerified(boolean verified) {
        UnityMessenger.Send("OnHLCHasNewMail", verified ? "1" : "0");
    }
}
