/*
 * Stand-in for the Brisato payment SDK's entry point (a billing service, not rebuilt): it hands
 * out the one payment service.
 */
package com.brisato.payment;

public final class BrisatoPayment {

	private static final BrisatoPaymentService service = new BrisatoPaymentService();

	public static BrisatoPaymentService getPaymentService() {
		return service;
	}
}
