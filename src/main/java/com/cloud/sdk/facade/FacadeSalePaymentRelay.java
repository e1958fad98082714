/*
 * A temporary payment callback for one sales purchase. Each of the four results goes to the given
 * callback, and then lastCallBack is put back with setPaymentCallback, so the relay handles one
 * result. FacadeSalesClickTask installs it just before doBilling.
 */
package com.cloud.sdk.facade;

import com.cloud.sdk.facade.payment.IPaymentResult;

class FacadeSalePaymentRelay implements IPaymentResult {
    private final IPaymentResult callback;
    /**
     * The adaptor's callback from before the relay was installed. It may be null, and in that case
     * null is restored.
     */
    private final IPaymentResult lastCallBack;
    final FacadeSalesClickTask salesClickTask;

    FacadeSalePaymentRelay(FacadeSalesClickTask salesClickTask, IPaymentResult callback, IPaymentResult lastCallBack) {
        this.salesClickTask = salesClickTask;
        this.callback = callback;
        this.lastCallBack = lastCallBack;
    }

    /**
     * The earlier callback is put back even when callback is null, so the wrapper never stays
     * installed after a result.
     */
    public void onSuccess(int type, Object... args) {
        if (this.callback != null) {
            // The wrapped callback runs before the restore, so while it runs the relay is still
            // the payment callback given to the facade.
            this.callback.onSuccess(type, args);
        }
        this.salesClickTask.facade.setPaymentCallback(this.lastCallBack);
    }

    public void onFailure(int type, Object... args) {
        if (this.callback != null) {
            this.callback.onFailure(type, args);
        }
        this.salesClickTask.facade.setPaymentCallback(this.lastCallBack);
    }

    public void onCancel(int type, Object... args) {
        if (this.callback != null) {
            this.callback.onCancel(type, args);
        }
        this.salesClickTask.facade.setPaymentCallback(this.lastCallBack);
    }

    public void onTimesOut(int type, Object... args) {
        if (this.callback != null) {
            this.callback.onTimesOut(type, args);
        }
        this.salesClickTask.facade.setPaymentCallback(this.lastCallBack);
    }
}
