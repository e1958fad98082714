package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMassager;

class ActivityCallbackListener implements Facade.ICallbackListener {
	final BridgeCallbacks this$1;
	
	ActivityCallbackListener(BridgeCallbacks outer) {
		this.this$1 = outer;
	}
	
	/**
	 * Data is sent through to Unity unchanged as ActivityCallback.
	 */
	@Override
	public void callback(String data) {
		UnityMassager.Send("ActivityCallback", data);
	}
}
