/*
 * Checks that input given to BrisatoUnityManager comes back as messages to the configured game
 * object, recorded by UnityPlayer, and that pausing or killing the process stops them.
 */
package com.brisato.lib.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.brisato.lib.utils.AppConfig;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {

	/**
	 * Asserts that message number index went to the configured game object and to the given
	 * method, and returns its payload for content checks.
	 */
	private static String sent(int index, String method) {
		String[] message = UnityPlayer.messages.get(index);
		assertEquals(AppConfig.getInstance().gameObjectName, message[0]);
		assertEquals(method, message[1]);
		return message[2];
	}

	@Test
	public void unityInputReachesTheServiceAndGoesBackToTheGameObject() {
		// The recorded list is static, so it is emptied first for the indexes below to start at 0.
		UnityPlayer.messages.clear();
		BrisatoUnityManager.onCreate(RuntimeEnvironment.getApplication());
		BrisatoUnityManager.HIDKeyEvent(1, KeyEvent.KEYCODE_BUTTON_A, "hid-0");
		BrisatoUnityManager.HIDMotionEvent(1, new float[] { 1, 0, 0, -0.5f, 0.1f, 0.2f, 9.5f, 1, 2, 3 }, "hid-0");
		BrisatoUnityManager.exeMouseRight(1);
		// One key message, three from the single motion event (stick, accelerometer, gyro) and one
		// mouse message make 5.
		assertEquals(5, UnityPlayer.messages.size());
		assertTrue(sent(0, "onControllerKeyDown").contains("\"keyCode\":96"));
		assertTrue(sent(1, "onControllerStickEvent").contains("\"ry\":-0.5"));
		assertTrue(sent(2, "onControllerAccEvent").contains("\"z\":9.5"));
		assertTrue(sent(3, "onControllerGyroEvent").contains("\"x\":1"));
		assertTrue(sent(4, "onMouseMove").contains("\"button\":4"));

		// Nothing goes out while paused, nor after the process is killed.
		BrisatoUnityManager.onPause();
		BrisatoUnityManager.HIDKeyEvent(1, KeyEvent.KEYCODE_BUTTON_A, "hid-0");
		BrisatoUnityManager.onResume();
		BrisatoUnityManager.HIDKeyEvent(1, KeyEvent.KEYCODE_BUTTON_B, "hid-0");
		BrisatoUnityManager.onKillProcess();
		BrisatoUnityManager.HIDKeyEvent(1, KeyEvent.KEYCODE_BUTTON_A, "hid-0");
		// Of the three key presses, only B is recorded, sent between onResume and onKillProcess: 5
		// + 1 = 6.
		assertEquals(6, UnityPlayer.messages.size());
		assertTrue(sent(5, "onControllerKeyDown").contains("\"keyCode\":97"));
	}
}
