package com.brisato.lib.controller;

import android.content.Context;

import java.util.Hashtable;
import java.util.Map;

public final class Controller {
	/** [context.toString(), ControllerService] */
	private static Map<String, ControllerService> services = new Hashtable<String, ControllerService>();

	/** One service per context; null for a null context. */
	public static synchronized ControllerService getControllerService(Context context) {
		if (context == null) {
			return null;
		}
		// Keyed by context.toString(), so the map holds no reference to the context; the service
		// it stores does hold one until it is released.
		ControllerService service = services.get(context.toString());
		if (service == null) {
			service = new ControllerServiceImpl(context);
			services.put(context.toString(), service);
		}
		return service;
	}

	/** Forgets the context's service, when the context is destroyed. */
	public static synchronized void releaseControllerService(Context context) {
		services.remove(context.toString());
	}
}
