/*
 * Stand-in for the SDK's push-service starter (not rebuilt): it starts no service.
 */
package com.cloud.sdk.facade.ss;

import android.app.Activity;

public class ServiceFactory {

	public static void createService(Activity activity) {
		System.out.println("ServiceFactory.createService: no push service");
	}
}
