/*
 * Receives the HTTP reply to a score submission and turns it into a submit result for the caller's
 * listener; transport failures map straight to FAILURE.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.HttpHelper;

class FacadeScoreResultReceiver implements HttpHelper.IReceiveListener {
	private final IMyCloud.OnSubmitListener listener;
	final Facade facade;

	FacadeScoreResultReceiver(final Facade facade, final IMyCloud.OnSubmitListener listener) {
		this.facade = facade;
		this.listener = listener;
	}

	public void onFailure(final String message) {
		if (listener != null)
			listener.onResult(IMyCloud.SUBMIT_RESULT.FAILURE);
	}

	public void onSuccess(final byte[] data) throws Exception {
		// A null or empty body stays the empty string, which is then handed to pauseString
		// unchanged.
		String body = "";
		if (data != null) {
			if (data.length > 0)
				body = new String(data).trim();
		}
		if (listener != null)
			listener.onResult(IMyCloud.SUBMIT_RESULT.pauseString(body));
	}
}
