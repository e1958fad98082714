/*
 * Stores network, action and target and passes them, in that order, to Facade.trackSocial when
 * run.
 */
package com.cloud.sdk.facade;

class TrackSocialRunnable implements Runnable {
	private final String socialNetwork;
	private final String socialAction;
	private final String socialTarget;
	
	TrackSocialRunnable(String network, String action, String target) {
		this.socialNetwork = network;
		this.socialAction = action;
		this.socialTarget = target;
	}
	
	@Override
	public void run() {
		Facade.Instance().trackSocial(this.socialNetwork, this.socialAction, this.socialTarget);
	}
}
