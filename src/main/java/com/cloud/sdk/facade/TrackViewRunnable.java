/*
 * Passes the stored screen name to Facade.trackView when run.
 */
package com.cloud.sdk.facade;

class TrackViewRunnable implements Runnable {
	private final String screenName;
	
	TrackViewRunnable(String screenName) {
		this.screenName = screenName;
	}
	
	@Override
	public void run() {
		Facade.Instance().trackView(this.screenName);
	}
}
