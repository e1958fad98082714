/*
 * Installs the apk that belongs to a push message. showUpdate first looks for the file at the
 * message's own apkPath, then in the package unit's apk directory. If neither file exists, it
 * stores the message in currentData, shows a horizontal progress dialog unless silent, and asks
 * the PushListener to download the file. If a file exists, it opens the system installer and, once
 * that activity has started, records statistic type 4 and marks the push handled. exit dismisses
 * the dialog and forgets the pending message.
 */
package com.brisato.lib.utils;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Installs a message's apk, downloading it first; silent (from a service) shows no dialog.
 */
final class UpdateManager {
	ProgressDialog progressDialog;
	PushData currentData;
	Context mContext;
	private final PushListener pushListener;
	private final StatListener statListener;
	private final boolean silent;

	UpdateManager(Context context, PushListener pushListener, StatListener statListener, boolean silent) {
		mContext = context;
		this.pushListener = pushListener;
		this.statListener = statListener;
		this.silent = silent;
	}

	void showUpdate(PushData data) {
		PkgUnit unit = pushListener.getPkgUnit(data.pkgName);
		File apk = data.apkPath != null ? new File(data.apkPath) : null;
		if ((apk == null || !apk.exists()) && unit != null) {
			// The fallback name is the unit's apkDir followed by the message id; for example, id
			// 42 gives apkDir + "42.apk".
			apk = new File(unit.apkDir + data.id + ".apk");
		}
		if (apk == null || !apk.exists()) {
			currentData = data;
			if (!silent) {
				progressDialog = new ProgressDialog(mContext);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.show();
			}
			pushListener.startDownload(data);
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK is needed because mContext may be a service or application
		// context and not an activity.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(install);
			statListener.addStatItem(data.id, 4);
			pushListener.onPushHandled(data.id);
		} catch (ActivityNotFoundException e) {
			// If no activity can install the apk, nothing is recorded and the push stays
			// unhandled; currentData is cleared in both cases.
			e.printStackTrace();
		}
		currentData = null;
	}

	void exit() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		currentData = null;
	}
}
