/*
 * Reports each payment outcome to UnityMessenger under its own message name, with the pay index
 * and the joined extra args as payload.
 */
package com.cloud.sdk.facade;

import com.cloud.sdk.facade.payment.IPaymentResult;
import com.h.a.z.u.u.UnityMessenger;

class UnityPaymentCallback implements IPaymentResult {
	
	UnityPaymentCallback() {
	}
	
	@Override
	public void onSuccess(int payIndex, Object... args) {
		// Payload is payIndex + ":" + joinParams(args); index 2 with args {"ok", 5} gives
		// "2:ok|5", and with no args "2:0".
		UnityMessenger.Send("PaymentOnSuccess", payIndex + ":" + Facade4Unity.joinParams(args));
	}
	
	@Override
	public void onFailure(int payIndex, Object... args) {
		UnityMessenger.Send("PaymentOnFailure", payIndex + ":" + Facade4Unity.joinParams(args));
	}
	
	@Override
	public void onCancel(int payIndex, Object... args) {
		UnityMessenger.Send("PaymentOnCancel", payIndex + ":" + Facade4Unity.joinParams(args));
	}
	
	@Override
	public void onTimesOut(int payIndex, Object... args) {
		UnityMessenger.Send("PaymentOnTimesOut", payIndex + ":" + Facade4Unity.joinParams(args));
	}
}
