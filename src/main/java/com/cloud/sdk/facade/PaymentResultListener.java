package com.cloud.sdk.facade;

import com.cloud.sdk.facade.payment.IPaymentResult;
import com.h.a.z.u.u.UnityMassager;

/**
 * Each payment outcome goes to Unity as "cbId:joined extras", so Unity can match the result to the
 * request id that started it.
 */
class PaymentResultListener implements IPaymentResult {
    final BridgeCallbacks owner;
    PaymentResultListener(BridgeCallbacks owner) {
        this.owner = owner;
    }
    @Override
    public void onCancel(int cbId, Object... extras) {
        // The id always comes first, before the colon, even when extras is empty.
        UnityMassager.Send("PaymentOnCancel",
                cbId + ":" + Facade4Unity.joinParams(extras));
    }
    @Override
    public void onFailure(int cbId, Object... extras) {
        UnityMassager.Send("PaymentOnFailure",
                cbId + ":" + Facade4Unity.joinParams(extras));
    }
    @Override
    public void onSuccess(int cbId, Object... extras) {
        UnityMassager.Send("PaymentOnSuccess",
                cbId + ":" + Facade4Unity.joinParams(extras));
    }
    @Override
    public void onTimesOut(int cbId, Object... extras) {
        UnityMassager.Send("PaymentOnTimesOut",
                cbId + ":" + Facade4Unity.joinParams(extras));
    }
}
