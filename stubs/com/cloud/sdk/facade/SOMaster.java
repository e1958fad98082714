/*
 * Stand-in for SOMaster, the bridge that calls code this source hides and does not hold (the
 * integrity check "aa", the house-ad layout "prepare", the activity data "callBack"). It finds no
 * such code: every call prints its name and returns null, so each caller's own null path runs.
 */
package com.cloud.sdk.facade;

import android.content.Context;

public class SOMaster {

	public static Object invoke(Context context, String method, Class<?>[] types, Object[] args) {
		System.out.println("SOMaster." + method + ": no such code, null");
		return null;
	}
}
