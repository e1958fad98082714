/*
 * Starts VRTipActivity under Robolectric and checks its text, its timed finish and its close key.
 * Time is moved on by idling the main looper, and the outcome is read from isFinishing and the
 * shadow's result code.
 */
package com.brisato.lib.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VRTipActivityTest {

	/**
	 * setup() runs the activity through create, start and resume, so its views exist when it
	 * returns.
	 */
	private static VRTipActivity start(Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VRTipActivity.class).putExtras(extras);
		return Robolectric.buildActivity(VRTipActivity.class, intent).setup().get();
	}

	/**
	 * Depth first, in child order, adds the text of every TextView under view; other leaf views
	 * add nothing.
	 */
	private static void texts(View view, List<String> out) {
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void showsItsTextOnBothHalvesAndFinishesAfterTheDelay() {
		VRTipActivity tip = start(new Intent().putExtra("textStr", "Put on the headset").putExtra("delay", 3000L));
		List<String> shown = new ArrayList<String>();
		texts(tip.findViewById(android.R.id.content), shown);
		// Both halves show the same text, as two TextViews.
		assertEquals("[Put on the headset, Put on the headset]", shown.toString());
		// (starting the activity takes some 300 ms of the looper's clock)
		ShadowLooper.idleMainLooper(2600, TimeUnit.MILLISECONDS);
		// About 300 + 2600 = 2900 ms have passed, under the 3000 ms delay; 400 more makes about
		// 3300.
		assertFalse(tip.isFinishing());
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		assertTrue(tip.isFinishing());

		// A shorter delay is raised to 1500 ms.
		tip = start(new Intent().putExtra("textStr", "Hi").putExtra("delay", 100L));
		// About 300 + 1100 = 1400 ms stay under 1500; 400 more passes it.
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
		assertFalse(tip.isFinishing());
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		assertTrue(tip.isFinishing());
	}

	@Test
	public void closeKeyFinishesWithResult101() {
		// A controller's close key reaches the tip through the controller service.
		VRTipActivity tip = start(new Intent().putExtra("textStr", "Hi").putExtra("closeKey", KeyEvent.KEYCODE_BUTTON_B));
		// Device 3 with a gamepad source, but A is not the close key, so the tip stays.
		tip.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 3, 0, 0, InputDevice.SOURCE_GAMEPAD));
		assertFalse(tip.isFinishing());
		tip.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B, 0, 0, 3, 0, 0, InputDevice.SOURCE_GAMEPAD));
		assertTrue(tip.isFinishing());
		assertEquals(101, shadowOf(tip).getResultCode());

		// A keyboard close key takes the activity's own path.
		tip = start(new Intent().putExtra("textStr", "Hi").putExtra("closeKey", KeyEvent.KEYCODE_ENTER));
		// This KeyEvent has no device id and no gamepad source.
		tip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(tip.isFinishing());
		assertEquals(101, shadowOf(tip).getResultCode());
	}
}
