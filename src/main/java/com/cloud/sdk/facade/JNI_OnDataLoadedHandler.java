package com.cloud.sdk.facade;

/**
 * Reports a cloud result to native code, tagged with the request type.
 */
final class JNI_OnDataLoadedHandler implements IMyCloud.OnDataLoadedListener {
	/**
	 * Tells native code which request a result belongs to. It is passed unchanged with both
	 * outcomes.
	 */
	final int type;

	JNI_OnDataLoadedHandler(int type) {
		this.type = type;
	}

	@Override
	public void onSuccess(String data) {
		JNIApi.onDataLoadedSuccess(type, data);
	}

	@Override
	public void onFailure(String error) {
		JNIApi.onDataLoadedFailure(type, error);
	}
}
