/*
 * Stores an exception description and fatal flag and passes both to Facade.trackException when
 * run.
 */
package com.cloud.sdk.facade;

class TrackExceptionRunnable implements Runnable {
	private final String exceptionDescription;
	private final boolean isFatal;
	
	TrackExceptionRunnable(String description, boolean fatal) {
		this.exceptionDescription = description;
		this.isFatal = fatal;
	}
	
	@Override
	public void run() {
		Facade.Instance().trackException(this.exceptionDescription, this.isFatal);
	}
}
