/*
 * Second step of submitting a player name: after the earlier load succeeds it sends a name action
 * with the app id, uid and new name, and the supplied receiver handles the reply.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class FacadeSubmitNameRequest implements IMyCloud.OnDataLoadedListener {
	private final HttpHelper.IReceiveListener receiveListener;
	private final String name;
	private final IMyCloud.OnSubmitListener listener;
	final Facade facade;

	FacadeSubmitNameRequest(final Facade facade, final HttpHelper.IReceiveListener receiveListener, final String name,
			final IMyCloud.OnSubmitListener listener) {
		this.facade = facade;
		this.receiveListener = receiveListener;
		this.name = name;
		this.listener = listener;
	}

	/**
	 * A failed earlier step reports FAILURE and sends nothing.
	 */
	public void onFailure(final String message) {
		if (listener != null)
			listener.onResult(IMyCloud.SUBMIT_RESULT.FAILURE);
	}

	public void onSuccess(final String result) {
		// The uid is read from the facade when the request is built, after the earlier step has
		// finished, and the app id is converted to text first.
		HttpHelper.makeRequest(
				true,
				PluginConfig.CLOUD_API_URL,
				receiveListener,
				new String[] { "v", "1", "a", "name", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID))
						.toString(), "uid", Facade.getCloudUid(facade), "name", name });
	}
}
