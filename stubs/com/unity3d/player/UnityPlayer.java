/*
 * Stand-in for Unity's player (the Unity engine is not rebuilt). UnitySendMessage prints each
 * message and keeps it, in order, in the list that a test may read.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

	/** Every message sent, as {game object, method, message}. */
	public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

	public static void UnitySendMessage(String gameObject, String method, String message) {
		messages.add(new String[] { gameObject, method, message });
		System.out.println("Unity " + gameObject + "." + method + "(" + message + ")");
	}
}
