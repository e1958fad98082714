/*
 * Reports the device's Android API level, read from Build.VERSION.SDK_INT.
 */
package com.brisato.lib;

import android.os.Build;

public final class BuildInfo {

	public static int getApiLevel() {
		return Build.VERSION.SDK_INT;
	}
}
