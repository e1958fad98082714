package com.brisato.others;

import android.content.Context;

import java.util.Hashtable;
import java.util.Map;

public final class OverseaController {
	public final static int SDK_VERSION = 250;
	/**
	 * [<context.toString(),OverseaControllerService>]
	 */
	private static Map mControllerServiceMap = new Hashtable();

	/**
	 * 获取 OverseaControllerService
	 */
	public static synchronized OverseaControllerService getControllerService(
			Context context) {
		// A null context returns null rather than creating an entry.
		if (null == context) {
			return null;
		}

		// The method is already synchronized on the class, so this inner lock adds nothing the
		// Hashtable does not already serialize.
		synchronized (mControllerServiceMap) {
			// Keyed by context.toString(), so one service per context instance string; an entry is
			// removed by releaseControllerService when its context is destroyed.
			OverseaControllerService oversea = (OverseaControllerService) mControllerServiceMap
					.get(context.toString());

			if (null == oversea) {
				oversea = new OverseaControllerServiceImpl(context);
				mControllerServiceMap.put(context.toString(), oversea);
			}
			return oversea;
		}
	}

	/**
	 * Forgets the context's service, when the context is destroyed.
	 */
	public static synchronized void releaseControllerService(Context context) {
		mControllerServiceMap.remove(context.toString());
	}
}
