package com.cloud.sdk.facade;

import android.app.AlertDialog;

import com.h.ivycloud.ad.IAdListener;

/**
 * Test-ad dialog, shown for an interstitial while no ad config is loaded; "Continue" hides it.
 */
class TestAdDialogTask implements Runnable {
	private final IAdListener listener;
	final Facade facade;

	TestAdDialogTask(final Facade facade, final IAdListener listener) {
		this.facade = facade;
		this.listener = listener;
	}

	/**
	 * Builds and shows a dialog, so it has to run on the UI thread.
	 */
	public void run() {
		new AlertDialog.Builder(Facade.getCurrentActivity())
				.setTitle("Test Ad")
				.setMessage("This is a test ad.")
				.setCancelable(false)
				.setPositiveButton("Continue", new TestAdContinueListener(this, listener)).show();
		// onAdShow fires after show() returns, so the listener hears show before the later
		// onAdHide.
		if (listener != null)
			listener.onAdShow();
	}
}
