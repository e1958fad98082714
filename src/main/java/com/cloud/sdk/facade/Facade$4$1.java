/*
 * Positive-button handler of the test billing dialog: reports the stored billing id as a success
 * to the payment callback, if one is set, then logs the id and callback.
 */
package com.cloud.sdk.facade;

import android.content.DialogInterface;

import com.h.a.z.u.u.PluginUtils;

class Facade$4$1 implements DialogInterface.OnClickListener {
	private final int billingId;
	final Facade$4 outer;

	Facade$4$1(Facade$4 outer, final int billingId) {
		this.outer = outer;
		this.billingId = billingId;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		if (Facade.getPaymentCallback() != null)
			Facade.getPaymentCallback().onSuccess(billingId);
		PluginUtils.println("Do Billing success : " + billingId + ", callback : " + Facade.getPaymentCallback());
	}
}
