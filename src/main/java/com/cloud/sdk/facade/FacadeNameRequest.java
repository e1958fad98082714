package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

/**
 * Sends the "name" action for the current uid. Its parameters are a String array, not Object[].
 */
class FacadeNameRequest implements IMyCloud.OnDataLoadedListener {
	private final IMyCloud.OnDataLoadedListener listener;
	final Facade facade;

	FacadeNameRequest(final Facade facade, final IMyCloud.OnDataLoadedListener listener) {
		this.facade = facade;
		this.listener = listener;
	}

	/**
	 * The incoming message is dropped; the caller always sees the fixed code "10004".
	 */
	public void onFailure(final String message) {
		if (listener != null)
			listener.onFailure("10004");
	}

	/**
	 * The result argument is not sent.
	 */
	public void onSuccess(final String result) {
		// Runs only once the earlier load succeeds; sends the request with action "name" for the
		// current uid, and the reply goes to IvyHttpReceiveHandler wrapping the caller's listener.
		HttpHelper.makeRequest(
				true,
				PluginConfig.CLOUD_API_URL,
				new IvyHttpReceiveHandler(listener),
				new String[] { "v", "1", "a", "name", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID))
						.toString(), "uid", Facade.getCloudUid(facade) });
	}
}
