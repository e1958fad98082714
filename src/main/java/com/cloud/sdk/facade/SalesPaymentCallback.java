/*
 * Reports each sales payment outcome to UnityMessenger under its own message name, with only the
 * pay index as text.
 */
package com.cloud.sdk.facade;

import com.cloud.sdk.facade.payment.IPaymentResult;
import com.h.a.z.u.u.UnityMessenger;

class SalesPaymentCallback implements IPaymentResult {
    @Override
    public void onSuccess(int payIndex, Object... args) {
        // Extra args are not sent, unlike UnityPaymentCallback; pay index 3 sends "3", and the
        // other outcomes build the same text.
        UnityMessenger.Send("OnHLCSalesPaymentSuccess", String.valueOf(payIndex));
    }

    @Override
    public void onFailure(int payIndex, Object... args) {
        UnityMessenger.Send("OnHLCSalesPaymentFailure", String.valueOf(payIndex));
    }

    @Override
    public void onCancel(int payIndex, Object... args) {
        UnityMessenger.Send("OnHLCSalesPaymentCancel", String.valueOf(payIndex));
    }

    @Override
    public void onTimesOut(int payIndex, Object... args) {
        UnityMessenger.Send("OnHLCSalesPaymentTimeout", String.valueOf(payIndex));
    }
}
