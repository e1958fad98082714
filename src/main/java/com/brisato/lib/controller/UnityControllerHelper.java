/*
 * Keeps one controller service for a Unity game in static state. The setters only store listeners
 * in static fields, and onCreate copies the stored key, stick, acc, gyro, mouse and service
 * listeners into the service it obtains before registering. A listener set after onCreate
 * therefore does not reach the service. onPause and onResume switch the service off and on, and
 * onDestory unregisters it and clears the field.
 */
package com.brisato.lib.controller;

import android.content.Context;

import com.brisato.lib.utils.AppConfig;

/**
 * The controller service for a Unity game: the listeners are set first, then onCreate registers.
 */
public final class UnityControllerHelper {
	private static ControllerService service;
	private static ControllerService.OnControllerSeviceListener serviceListener;
	private static OnKeyListener keyListener;
	private static OnStickListener stickListener;
	private static OnAccListener accListener;
	private static OnGyroListener gyroListener;
	private static OnMouseListener mouseListener;
	private static SdkStateHolder sdkStateListener;
	private static OnSpecEventListener specEventListener;

	public static void setControllerServiceListener(ControllerService.OnControllerSeviceListener listener) {
		serviceListener = listener;
	}

	public static void setKeyListener(OnKeyListener listener) {
		keyListener = listener;
	}

	public static void setStickListener(OnStickListener listener) {
		stickListener = listener;
	}

	public static void setAccListener(OnAccListener listener) {
		accListener = listener;
	}

	public static void setGyroListener(OnGyroListener listener) {
		gyroListener = listener;
	}

	public static void setMouseListener(OnMouseListener listener) {
		mouseListener = listener;
	}

	public static void setSdkStateListener(SdkStateHolder listener) {
		sdkStateListener = listener;
	}

	public static void setSpecEventListener(OnSpecEventListener listener) {
		specEventListener = listener;
	}

	public static void onCreate(Context context) {
		AppConfig.getInstance().attach(context);
		// AppConfig.attach runs first, so hasDriver and the meta-data settings are filled before
		// the service is obtained.
		service = Controller.getControllerService(context);
		service.setControllerServiceListener(serviceListener);
		service.setKeyListener(keyListener);
		service.setStickListener(stickListener);
		service.setAccListener(accListener);
		service.setGyroListener(gyroListener);
		service.setMouseListener(mouseListener);
		try {
			// A failed registration is only logged, and the service is kept.
			service.register(context);
		} catch (ControllerServiceException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the field, so afterwards getControllerService returns null, as it does before
	 * onCreate, and onPause and onResume do nothing.
	 */
	public static void onDestory() {
		if (service != null) {
			service.unregister();
			service = null;
		}
	}

	public static ControllerService getControllerService() {
		return service;
	}

	public static void onPause() {
		if (service != null) {
			service.setEnable(false);
		}
	}

	public static void onResume() {
		if (service != null) {
			service.setEnable(true);
		}
	}
}
