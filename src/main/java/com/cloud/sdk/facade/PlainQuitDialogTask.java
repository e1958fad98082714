/*
 * A runnable that builds and shows an AlertDialog titled "Quit" on the given activity. Both button
 * listeners receive this task, and the Rate listener also receives the ad listener.
 */
package com.cloud.sdk.facade;

import android.app.Activity;
import android.app.AlertDialog;

import com.h.ivycloud.ad.IAdListener;

/**
 * Plain quit dialog: "Yes" ends the app, "Rate" closes the dialog.
 */
class PlainQuitDialogTask implements Runnable {
	private final Activity activity;
	private final IAdListener listener;

	PlainQuitDialogTask(final Activity activity, final IAdListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * Run this on the activity's UI thread, because the dialog is created and shown right here.
	 */
	public void run() {
		new AlertDialog.Builder(activity)
				.setTitle("Quit")
				.setMessage("Do you want to quit the game?")
				.setPositiveButton("Yes", new QuitYesClickListener(this))
				.setNegativeButton("Rate", new QuitRateClickListener(this, listener)).show();
	}
}
