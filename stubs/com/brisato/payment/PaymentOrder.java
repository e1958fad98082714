/*
 * Stand-in for the Brisato payment SDK's order (billing is not rebuilt).
 */
package com.brisato.payment;

public class PaymentOrder {

	private String productName;
	private String productId;
	private double paymentPrice;
	private double paymentOriginPrice;

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setPaymentPrice(double paymentPrice) {
		this.paymentPrice = paymentPrice;
	}

	public void setPaymentOriginPrice(double paymentOriginPrice) {
		this.paymentOriginPrice = paymentOriginPrice;
	}

	@Override
	public String toString() {
		return productId + " " + productName + " " + paymentPrice + " (" + paymentOriginPrice + ")";
	}
}
