package com.cloud.sdk.facade;

class TrackExceptionRunnable implements Runnable {
	private final String val$description;
	private final boolean val$fatal;
	
	/**
	 * Captures the exception report for a trackException call run later.
	 */
	TrackExceptionRunnable(String description, boolean fatal) {
		this.val$description = description;
		this.val$fatal = fatal;
	}
	
	@Override
	public void run() {
		Facade.Instance().trackException(this.val$description, this.val$fatal);
	}
}
