/*
 * Implements Facade.ICallbackListener by passing each callback string unchanged to UnityMessenger
 * under the message name "ActivityCallback".
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.UnityMessenger;

class ActivityCallbackListener implements Facade.ICallbackListener {
	final BridgeCallbacks bridgeCallbacks;
	
	ActivityCallbackListener(BridgeCallbacks bridgeCallbacks) {
		this.bridgeCallbacks = bridgeCallbacks;
	}
	
	@Override
	public void callback(String data) {
		UnityMessenger.Send("ActivityCallback", data);
	}
}
