/*
 * Stand-in for the Brisato payment service (billing is not rebuilt). No purchase can be made
 * here: every payment it is asked for is answered as not paid.
 */
package com.brisato.payment;

import android.content.Context;

public class BrisatoPaymentService {

	/** The state reported for a payment that was not made. */
	public static final int STATE_FAILED = -1;

	private Context context;
	private int orders;

	public void registerService(Context context) {
		this.context = context;
	}

	/** Reports the order as not paid to the listener; returns 0, the request was taken. */
	public int startPaymentProcess(PaymentOrder order, OnPaymentResultListener listener) {
		String token = (context == null ? "" : context.getPackageName()) + ":" + (++orders);
		listener.onPaymentStateUpdate(token, STATE_FAILED, order);
		return 0;
	}
}
