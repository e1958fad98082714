/*
 * Runnable that builds and shows a dialog on the current activity offering success, failure or
 * cancel for one billing id, each button reporting to the payment callback.
 */
package com.cloud.sdk.facade;

import android.app.AlertDialog;

class Facade$4 implements Runnable {
	private final int billingId;
	final Facade facade;

	Facade$4(final Facade facade, final int billingId) {
		this.facade = facade;
		this.billingId = billingId;
	}

	/**
	 * Because the dialog is not cancelable, back or outside taps cannot close it, so one of the
	 * three buttons must end it.
	 */
	public void run() {
		new AlertDialog.Builder(Facade.getCurrentActivity())
				.setTitle("Do Billing")
				.setMessage("Do Billing ID : " + billingId)
				.setPositiveButton("Yes", new Facade$4$1(this, billingId))
				.setNeutralButton("Try Failure", new Facade$4$2(this, billingId))
				.setCancelable(false)
				.setOnKeyListener(new Facade$4$3(this))
				.setNegativeButton("No", new Facade$4$4(this, billingId)).show();
	}
}
