package com.cloud.sdk.facade;

class Facade4Unity$35 implements Runnable {
	private final String val$appScreen;
	
	/**
	 * Keeps the screen name for a trackView call run later.
	 */
	Facade4Unity$35(String val) {
		this.val$appScreen = val;
	}
	
	@Override
	public void run() {
		Facade.Instance().trackView(this.val$appScreen);
	}
}
