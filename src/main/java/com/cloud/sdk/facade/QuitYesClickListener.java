/*
 * Yes-button handler of the plain quit dialog that shows a toast and then ends the app.
 */
package com.cloud.sdk.facade;

import android.content.DialogInterface;
import android.widget.Toast;

class QuitYesClickListener implements DialogInterface.OnClickListener {
	final PlainQuitDialogTask outer;

	QuitYesClickListener(PlainQuitDialogTask outer) {
		this.outer = outer;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		Toast.makeText(Facade.getCurrentActivity(), "YES button pressed", Toast.LENGTH_SHORT).show();
		// Finishing the activity alone would leave the process running, so the process is killed
		// right after.
		Facade.getCurrentActivity().finish();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
