package com.brisato.lib.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

public final class ControllerUtil {

	/** An explicit intent for the activity that handles action, or null if none is installed. */
	public static Intent getActivityIntent(Context c, String action) {
		Intent intent = new Intent(action);
		ResolveInfo info = c.getPackageManager().resolveActivity(intent, 0);
		if (info == null || info.activityInfo == null) {
			return null;
		}
		// The class name makes the intent explicit for the activity that was resolved.
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		return intent;
	}

	/** True when this app was not installed by the Brisato app. */
	public static boolean isNotFromBrisato(Context c) {
		// A null installer, from an unknown install source, also counts as not from Brisato.
		String installer = c.getPackageManager().getInstallerPackageName(c.getPackageName());
		return !"com.brisato".equals(installer) && !"com.brisato.play".equals(installer);
	}
}
