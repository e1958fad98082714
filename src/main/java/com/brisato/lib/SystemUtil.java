package com.brisato.lib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brisato.lib.utils.TaskScheduler;

import java.util.Calendar;

/**
 * Device and package queries used by the controller service.
 */
public final class SystemUtil {

	/** Push messages are only checked from 7:00 to 22:00 local time. */
	public static boolean isWorkingHours() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hour 22 is excluded: 21:59 passes, 22:00 does not.
		return hour >= 7 && hour < 22;
	}

	public static boolean isPackageInstalled(Context c, String pkg) {
		// A version code of 0 still counts as installed; only the -1 from a missing package does
		// not.
		return getVersionCode(c, pkg) >= 0;
	}

	/** The installed version code of pkg, or -1 when it is not installed. */
	public static int getVersionCode(Context c, String pkg) {
		try {
			return c.getPackageManager().getPackageInfo(pkg, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isWifi(Context c) {
		return TaskScheduler.isWifiConnected(c);
	}
}
