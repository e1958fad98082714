/*
 * Neutral-button handler of the test billing dialog: reports the billing id as a failure to the
 * payment callback when one is registered, and logs the callback either way.
 */
package com.cloud.sdk.facade;

import android.content.DialogInterface;

import com.h.a.z.u.u.PluginUtils;

class Facade$4$2 implements DialogInterface.OnClickListener {
	private final int billingId;
	final Facade$4 outer;

	Facade$4$2(Facade$4 outer, final int billingId) {
		this.outer = outer;
		this.billingId = billingId;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		if (Facade.getPaymentCallback() != null)
			Facade.getPaymentCallback().onFailure(billingId);
		PluginUtils.println("Do Billing failed : " + billingId + ", callback : " + Facade.getPaymentCallback());
	}
}
