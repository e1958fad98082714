/*
 * Hands the application context to the Facade singleton at process start.
 */
package com.cloud.sdk.facade;

import android.app.Application;

public class MyApplication extends Application {
	@Override public void onCreate() {
		super.onCreate();
		Facade.Instance().initContext(getApplicationContext());
	}
}
