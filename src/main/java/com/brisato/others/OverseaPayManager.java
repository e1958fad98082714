/*
 * No-op billing base: doBilling does nothing, and the stored PaymentCallback is left for
 * subclasses to call with the payment code and any extra result values.
 */
package com.brisato.others;

public class OverseaPayManager {
	protected PaymentCallback mCallback;

	public static interface PaymentCallback {
		/**
		 * 支付成功时触发回调
		 */
		public void onSuccess(int paymentCode, Object... args);

		/**
		 * 支付超时时触发回调
		 */
		public void onTimesOut(int paymentCode, Object... args);

		/**
		 * 支付失败时触发回调
		 */
		public void onFailure(int paymentCode, Object... args);

		public void onCancel(int paymentCode, Object... args);
	}

	public void doBilling(int paymentCode) {
	}

	public void setPaymentCallBack(PaymentCallback mCallback) {
		this.mCallback = mCallback;
	}
}
