package com.cloud.sdk.facade;

class Facade4Unity$19 implements Runnable {
	
	Facade4Unity$19() {
	}
	
	/**
	 * Queued form of OnDestroy for posting to another thread.
	 */
	@Override
	public void run() {
		Facade.Instance().onDestroy();
	}
}
