/*
 * Forwards each of the four payment outcomes to UnityMessenger under its own event name. The
 * payload is the callback id, a colon, then the extras joined by Facade4Unity.joinParams, so every
 * message starts with the id it belongs to.
 */
package com.cloud.sdk.facade;

import com.cloud.sdk.facade.payment.IPaymentResult;
import com.h.a.z.u.u.UnityMessenger;

class PaymentResultListener implements IPaymentResult {
    final BridgeCallbacks owner;
    PaymentResultListener(BridgeCallbacks owner) {
        this.owner = owner;
    }
    @Override
    public void onCancel(int cbId, Object... extras) {
        // For cbId 3, the payload is "3:" followed by the joined extras.
        UnityMessenger.Send("PaymentOnCancel",
                cbId + ":" + Facade4Unity.joinParams(extras));
    }
    @Override
    public void onFailure(int cbId, Object... extras) {
        UnityMessenger.Send("PaymentOnFailure",
                cbId + ":" + Facade4Unity.joinParams(extras));
    }
    @Override
    public void onSuccess(int cbId, Object... extras) {
        UnityMessenger.Send("PaymentOnSuccess",
                cbId + ":" + Facade4Unity.joinParams(extras));
    }
    @Override
    public void onTimesOut(int cbId, Object... extras) {
        UnityMessenger.Send("PaymentOnTimesOut",
                cbId + ":" + Facade4Unity.joinParams(extras));
    }
}
