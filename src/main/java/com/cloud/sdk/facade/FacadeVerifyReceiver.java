/*
 * Turns the verify reply into a yes or no for the caller: only a body that trims to exactly "1"
 * counts as verified.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.HttpHelper;

class FacadeVerifyReceiver implements HttpHelper.IReceiveListener {
	private final IMyCloud.OnVerifiedListener listener;
	final Facade facade;

	FacadeVerifyReceiver(final Facade facade, final IMyCloud.OnVerifiedListener listener) {
		this.facade = facade;
		this.listener = listener;
	}

	public void onFailure(final String message) {
		if (listener != null)
			listener.onVerified(false);
	}

	public void onSuccess(final byte[] data) throws Exception {
		// Null, empty or failed replies all end as false; for example " 1\n" passes, while "true"
		// does not.
		String body = "";
		if (data != null) {
			if (data.length > 0)
				body = new String(data).trim();
		}
		if (listener != null)
			listener.onVerified(body.equals("1"));
	}
}
