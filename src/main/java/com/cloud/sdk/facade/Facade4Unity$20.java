package com.cloud.sdk.facade;

class Facade4Unity$20 implements Runnable {
	
	Facade4Unity$20() {
	}
	
	/**
	 * The boolean result of onQuit is dropped here, unlike OnQuit.
	 */
	@Override
	public void run() {
		Facade.Instance().onQuit();
	}
}
