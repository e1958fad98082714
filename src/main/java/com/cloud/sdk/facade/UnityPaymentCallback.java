package com.cloud.sdk.facade;

import com.cloud.sdk.facade.payment.IPaymentResult;
import com.h.a.z.u.u.UnityMassager;

class UnityPaymentCallback implements IPaymentResult {
	
	UnityPaymentCallback() {
	}
	
	/**
	 * The payload is "payIndex:joined args", for example "3:ok|12"; with no args it is "3:0".
	 */
	@Override
	public void onSuccess(int payIndex, Object... args) {
		UnityMassager.Send("PaymentOnSuccess", new StringBuilder(String.valueOf(payIndex)).append(":").append(Facade4Unity.joinParams(args)).toString());
	}
	
	@Override
	public void onFailure(int payIndex, Object... args) {
		UnityMassager.Send("PaymentOnFailure", new StringBuilder(String.valueOf(payIndex)).append(":").append(Facade4Unity.joinParams(args)).toString());
	}
	
	@Override
	public void onCancel(int payIndex, Object... args) {
		UnityMassager.Send("PaymentOnCancel", new StringBuilder(String.valueOf(payIndex)).append(":").append(Facade4Unity.joinParams(args)).toString());
	}
	
	@Override
	public void onTimesOut(int payIndex, Object... args) {
		UnityMassager.Send("PaymentOnTimesOut", new StringBuilder(String.valueOf(payIndex)).append(":").append(Facade4Unity.joinParams(args)).toString());
	}
}
