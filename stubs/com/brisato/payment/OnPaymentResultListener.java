/*
 * Stand-in for the Brisato payment SDK's result callback (billing is not rebuilt).
 */
package com.brisato.payment;

public interface OnPaymentResultListener {

	void onPaymentStateUpdate(String token, int state, PaymentOrder paymentOrder);
}
