/*
 * Second step of code verification: once the earlier load succeeds it sends a verify action with
 * the app id, current uid and code to the cloud API, leaving the reply to the supplied receiver.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class FacadeVerifyRequest implements IMyCloud.OnDataLoadedListener {
	private final HttpHelper.IReceiveListener receiveListener;
	private final String code;
	private final IMyCloud.OnVerifiedListener listener;
	final Facade facade;

	FacadeVerifyRequest(final Facade facade, final HttpHelper.IReceiveListener receiveListener, final String code,
			final IMyCloud.OnVerifiedListener listener) {
		this.facade = facade;
		this.receiveListener = receiveListener;
		this.code = code;
		this.listener = listener;
	}

	/**
	 * If the earlier step fails no request is made and the listener simply gets false.
	 */
	public void onFailure(final String message) {
		if (listener != null)
			listener.onVerified(false);
	}

	public void onSuccess(final String result) {
		// The uid is read from the facade at this point, after the earlier step has finished.
		HttpHelper.makeRequest(
				true,
				PluginConfig.CLOUD_API_URL,
				receiveListener,
				new String[] { "v", "1", "a", "verify", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID))
						.toString(), "uid", Facade.getCloudUid(facade), "code", code });
	}
}
