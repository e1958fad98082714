/*
 * Calls Facade.Instance().onDestroy() when run, on whichever thread runs it.
 */
package com.cloud.sdk.facade;

class OnDestroyRunnable implements Runnable {
	
	OnDestroyRunnable() {
	}
	
	@Override
	public void run() {
		Facade.Instance().onDestroy();
	}
}
