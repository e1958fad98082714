/*
 * Forwards each payment outcome to native code with the item index, coding success as 1000, cancel
 * 1001, failure 1002 and time-out 1003.
 */
package com.cloud.sdk.facade;

import com.cloud.sdk.facade.payment.IPaymentResult;

class PaymentResultReporter implements IPaymentResult {
	@Override public void onCancel(int index, Object... objects) { JNIApi.onPaymentResult(1001, index); }
	@Override public void onFailure(int index, Object... objects) { JNIApi.onPaymentResult(1002, index); }
	@Override public void onSuccess(int index, Object... objects) { JNIApi.onPaymentResult(1000, index); }
	@Override public void onTimesOut(int index, Object... objects) { JNIApi.onPaymentResult(1003, index); }
}
