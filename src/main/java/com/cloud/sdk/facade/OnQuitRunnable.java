/*
 * Calls Facade.Instance().onQuit() when run; its boolean result is not kept.
 */
package com.cloud.sdk.facade;

class OnQuitRunnable implements Runnable {
	
	OnQuitRunnable() {
	}
	
	@Override
	public void run() {
		Facade.Instance().onQuit();
	}
}
