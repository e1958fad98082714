package com.cloud.sdk.facade;

import com.cloud.sdk.facade.payment.IPaymentResult;
import com.h.a.z.u.u.UnityMessenger;

class Facade4Unity$55 implements IPaymentResult {
    /**
     * Only payIndex is sent; any extra args are dropped, unlike the "payIndex:args" format of the
     * main payment listener.
     */
    @Override
    public void onSuccess(int payIndex, Object... args) {
        UnityMessenger.Send("OnHLCSalesPaymentSuccess", new StringBuilder(String.valueOf(payIndex)).toString());
    }

    @Override
    public void onFailure(int payIndex, Object... args) {
        UnityMessenger.Send("OnHLCSalesPaymentFailure", new StringBuilder(String.valueOf(payIndex)).toString());
    }

    @Override
    public void onCancel(int payIndex, Object... args) {
        UnityMessenger.Send("OnHLCSalesPaymentCancel", new StringBuilder(String.valueOf(payIndex)).toString());
    }

    @Override
    public void onTimesOut(int payIndex, Object... args) {
        UnityMessenger.Send("OnHLCSalesPaymentTimeout", new StringBuilder(String.valueOf(payIndex)).toString());
    }
}
