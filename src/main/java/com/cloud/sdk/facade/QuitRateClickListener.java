/*
 * Rate-button handler for the plain quit dialog: shows a short toast, dismisses the dialog and
 * tells the ad listener, if any, that the ad is hidden.
 */
package com.cloud.sdk.facade;

import android.content.DialogInterface;
import android.widget.Toast;

import com.h.ivycloud.ad.IAdListener;

class QuitRateClickListener implements DialogInterface.OnClickListener {
	private final IAdListener listener;
	final PlainQuitDialogTask outer;

	QuitRateClickListener(PlainQuitDialogTask outer, final IAdListener listener) {
		this.outer = outer;
		this.listener = listener;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		Toast.makeText(Facade.getCurrentActivity(), "RATE button pressed", Toast.LENGTH_SHORT).show();
		// Dismissing before onAdHide means the dialog is already gone when the listener reacts.
		dialog.dismiss();
		if (listener != null)
			listener.onAdHide();
	}
}
