package com.cloud.sdk.facade;

import com.cloud.sdk.facade.payment.IPaymentAdaptor;

import org.json.JSONObject;

/**
 * Installs the billing channel: the "payment" entry of the named payment section is the adaptor's
 * class. When it cannot be made, the no-op adaptor Facade$1$1 stands in.
 */
class Facade$1 implements Runnable {
	private final String paymentName;
	final Facade facade;

	Facade$1(final Facade facade, final String paymentName) {
		this.facade = facade;
		this.paymentName = paymentName;
	}

	public void run() {
		JSONObject section = null;
		IPaymentAdaptor adaptor = null;
		try {
			section = facade.originPaymentData.getJSONObject(paymentName);
			// A null originPaymentData, a missing section or entry, an unknown class or a wrong
			// type all end in the no-op adaptor.
			adaptor = (IPaymentAdaptor) Class.forName(section.getString("payment")).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (adaptor == null)
			adaptor = new Facade$1$1(this);
		adaptor.setCallback(Facade.getPaymentCallback());
		// section is null when the lookup failed, so every adaptor's onCreate must accept null.
		adaptor.onCreate(Facade.getCurrentActivity(), section);
		// Assigned last, so payment is seen only once its callback and onCreate are done.
		facade.payment = adaptor;
	}
}
