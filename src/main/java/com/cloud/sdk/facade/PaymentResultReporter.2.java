package com.cloud.sdk.facade;

import com.cloud.sdk.facade.payment.IPaymentResult;

/**
 * 计费结果回调类
 * <p/>
 * 结果类型:
 * 0 : success
 * 1 : cancel
 * 2 : failure
 * 3 : time outs
 */
final class PaymentResultReporter implements IPaymentResult {


    /**
     * 取消
     */
    @Override
    public void onCancel(int payIndex, final Object... obj) {
        // Cancel is reported to native code as result type 1, matching the class header's code
        // table.
        JNIApi.onPaymentResult(1, payIndex);
    }

    /**
     * 失败
     */
    @Override
    public void onFailure(int payIndex, final Object... obj) {

        // Failure is reported as result type 2; the extra arguments are never forwarded.
        JNIApi.onPaymentResult(2, payIndex);
    }

    /**
     * 成功
     */
    @Override
    public void onSuccess(int payIndex, final Object... obj) {
        // Success is reported as result type 0.
        JNIApi.onPaymentResult(0, payIndex);
    }

    /**
     * 超时
     */
    @Override
    public void onTimesOut(int payIndex, final Object... obj) {
        // Timeout is reported as result type 3.
        JNIApi.onPaymentResult(3, payIndex);
    }
}
