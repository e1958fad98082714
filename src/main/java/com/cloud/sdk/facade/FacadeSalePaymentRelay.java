package com.cloud.sdk.facade;

import com.cloud.sdk.facade.payment.IPaymentResult;

/**
 * One-shot wrapper around a payment callback. It passes the first result on, then puts back the
 * callback that was set before.
 */
class FacadeSalePaymentRelay implements IPaymentResult {
    private final IPaymentResult val$callback;
    private final IPaymentResult val$lastCallBack;
    final FacadeSalesClickTask this$1;

    FacadeSalePaymentRelay(FacadeSalesClickTask this$1, IPaymentResult iPaymentResult, IPaymentResult iPaymentResult2) {
        this.this$1 = this$1;
        this.val$callback = iPaymentResult;
        this.val$lastCallBack = iPaymentResult2;
    }

    /**
     * The earlier callback is put back even when val$callback is null, so the wrapper never stays
     * installed after a result.
     */
    public void onSuccess(int type, Object... args) {
        if (this.val$callback != null) {
            this.val$callback.onSuccess(type, args);
        }
        // The earlier callback is put back after the caller has been told, so the caller's handler
        // runs while this wrapper is still installed.
        this.this$1.facade.setPaymentCallback(this.val$lastCallBack);
    }

    public void onFailure(int type, Object... args) {
        if (this.val$callback != null) {
            this.val$callback.onFailure(type, args);
        }
        this.this$1.facade.setPaymentCallback(this.val$lastCallBack);
    }

    public void onCancel(int type, Object... args) {
        if (this.val$callback != null) {
            this.val$callback.onCancel(type, args);
        }
        this.this$1.facade.setPaymentCallback(this.val$lastCallBack);
    }

    public void onTimesOut(int type, Object... args) {
        if (this.val$callback != null) {
            this.val$callback.onTimesOut(type, args);
        }
        this.this$1.facade.setPaymentCallback(this.val$lastCallBack);
    }
}
