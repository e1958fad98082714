/*
 * Handles the reply that yields the cloud uid: a non-empty body, trimmed, becomes the facade's
 * uid, and the listener then receives whatever uid the facade holds.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.HttpHelper;

class FacadeUidReceiver implements HttpHelper.IReceiveListener {
	private final IMyCloud.OnDataLoadedListener listener;
	final Facade facade;

	FacadeUidReceiver(final Facade facade, final IMyCloud.OnDataLoadedListener listener) {
		this.facade = facade;
		this.listener = listener;
	}

	/**
	 * Transport failure is reported as code "10002".
	 */
	public void onFailure(final String message) {
		if (listener != null)
			listener.onFailure("10002");
	}

	public void onSuccess(final byte[] data) throws Exception {
		// The first sign-in listener is cleared before parsing, even when the body turns out
		// empty.
		Facade.setFirstSignInListener(facade, null);
		if (data != null) {
			if (data.length > 0) {
				Facade.setCloudUid(facade, new String(data).trim());
			}
		}
		if (listener != null)
			listener.onSuccess(Facade.getCloudUid(facade));
	}
}
