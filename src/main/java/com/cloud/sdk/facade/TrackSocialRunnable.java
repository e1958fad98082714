package com.cloud.sdk.facade;

class TrackSocialRunnable implements Runnable {
	private final String val$network;
	private final String val$action;
	private final String val$target;
	
	/**
	 * Captures the social tracking fields for a trackSocial call run later on another thread.
	 */
	TrackSocialRunnable(String network, String action, String target) {
		this.val$network = network;
		this.val$action = action;
		this.val$target = target;
	}
	
	@Override
	public void run() {
		Facade.Instance().trackSocial(this.val$network, this.val$action, this.val$target);
	}
}
