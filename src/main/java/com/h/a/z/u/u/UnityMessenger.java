package com.h.a.z.u.u;

import com.unity3d.player.UnityPlayer;

/**
 * Sends SDK events to the Unity scripts' receiver object.
 */
public final class UnityMessenger {

	/** Name of the Unity game object that receives the messages. */
	public static final String RECEIVER = "Facade4Unity";

	/**
	 * Throwable is caught because a missing Unity class throws NoClassDefFoundError, which is an
	 * Error.
	 */
	public static void Send(String method, String msg) {
		try {
			UnityPlayer.UnitySendMessage(RECEIVER, method, msg);
		} catch (Throwable e) {
			// Unity is not part of every build of the app.
			PluginUtils.println("no Unity for " + method + ": " + e);
		}
	}
}
