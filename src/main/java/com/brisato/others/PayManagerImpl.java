/*
 * Sends billing requests to the payment SDK from Facade.Instance() and relays its results, keyed
 * by payment code, to the PaymentCallback set on the base class.
 */
package com.brisato.others;

import com.cloud.sdk.facade.Facade;
import com.cloud.sdk.facade.payment.IPaymentResult;
import com.h.a.z.u.u.CommonUtil;

public final class PayManagerImpl extends OverseaPayManager {
	private Facade facade;

	public PayManagerImpl() {
		super();
		facade = Facade.Instance();
		// paymentResult is a field initializer, so it is already built when the constructor body
		// registers it here.
		facade.setPaymentCallback(paymentResult);
	}

	@Override
	public void doBilling(int paymentCode) {
		super.doBilling(paymentCode);

		if (null != facade) {
			facade.doBilling(paymentCode);
		}
	}

	private IPaymentResult paymentResult = new IPaymentResult() {
		@Override
		public void onSuccess(int paymentCode, Object... args) {
			if (null != mCallback) {
				mCallback.onSuccess(paymentCode, args);
			}
		}

		@Override
		public void onTimesOut(int paymentCode, Object... args) {
			if (null != mCallback) {
				mCallback.onTimesOut(paymentCode, args);
			}
		}

		@Override
		public void onFailure(int paymentCode, Object... args) {
			if (null != mCallback) {
				mCallback.onFailure(paymentCode, args);
			}
		}

		@Override
		public void onCancel(int paymentCode, Object... args) {
			// A cancel always shows a toast naming the code, even with no callback set; code 5
			// reads "do Billing ID : 5 canceled.".
			CommonUtil.Toast("do Billing ID : " + paymentCode + " canceled.",
					true);
			if (null != mCallback) {
				mCallback.onCancel(paymentCode, args);
			}
		}
	};
}
