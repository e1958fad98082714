/*
 * Stand-in for the UMeng analytics SDK wrapper (not rebuilt): each call only prints itself.
 */
package com.cloud.sdk.facade.umeng;

import android.app.Activity;
import android.content.Context;

public class UMengHelper {

	public static void onCreate(Context context, String appKey) {
		System.out.println("UMeng onCreate " + appKey);
	}

	public static void onResume(Activity activity) {
		System.out.println("UMeng onResume");
	}

	public static void onPause(Activity activity) {
		System.out.println("UMeng onPause");
	}

	public static void onKillProcess(Context context) {
		System.out.println("UMeng onKillProcess");
	}
}
