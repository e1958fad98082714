package com.cloud.sdk.facade;

import com.cloud.sdk.facade.payment.IPaymentResult;
import com.h.a.z.u.u.UnityMessenger;

class Facade4Unity$3 implements IPaymentResult {
	
	Facade4Unity$3() {
	}
	
	/**
	 * The payload is "payIndex:joined args", for example "3:ok|12"; with no args it is "3:0".
	 */
	@Override
	public void onSuccess(int payIndex, Object... args) {
		UnityMessenger.Send("PaymentOnSuccess", new StringBuilder(String.valueOf(payIndex)).append(":").append(Facade4Unity.joinParams(args)).toString());
	}
	
	@Override
	public void onFailure(int payIndex, Object... args) {
		UnityMessenger.Send("PaymentOnFailure", new StringBuilder(String.valueOf(payIndex)).append(":").append(Facade4Unity.joinParams(args)).toString());
	}
	
	@Override
	public void onCancel(int payIndex, Object... args) {
		UnityMessenger.Send("PaymentOnCancel", new StringBuilder(String.valueOf(payIndex)).append(":").append(Facade4Unity.joinParams(args)).toString());
	}
	
	@Override
	public void onTimesOut(int payIndex, Object... args) {
		UnityMessenger.Send("PaymentOnTimesOut", new StringBuilder(String.valueOf(payIndex)).append(":").append(Facade4Unity.joinParams(args)).toString());
	}
}
