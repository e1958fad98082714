package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class Facade4Unity$4$1 implements Facade.ICallbackListener {
	final BridgeCallbacks this$1;
	
	Facade4Unity$4$1(BridgeCallbacks outer) {
		this.this$1 = outer;
	}
	
	/**
	 * Data is sent through to Unity unchanged as ActivityCallback.
	 */
	@Override
	public void callback(String data) {
		UnityMessenger.Send("ActivityCallback", data);
	}
}
