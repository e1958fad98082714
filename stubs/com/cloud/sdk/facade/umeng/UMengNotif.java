/*
 * Stand-in for the UMeng push-notification SDK wrapper (not rebuilt): it registers nothing.
 */
package com.cloud.sdk.facade.umeng;

import android.app.Activity;

public class UMengNotif {

	public static void onCreate(Activity activity) {
		System.out.println("UMeng notifications onCreate");
	}
}
