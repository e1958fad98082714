package com.cloud.sdk.facade;

class TrackViewRunnable implements Runnable {
	private final String val$appScreen;
	
	/**
	 * Keeps the screen name for a trackView call run later.
	 */
	TrackViewRunnable(String val) {
		this.val$appScreen = val;
	}
	
	@Override
	public void run() {
		Facade.Instance().trackView(this.val$appScreen);
	}
}
