/*
 * Robolectric tests of controller input on VRTipActivity. listenedActivity registers key, stick
 * and mouse listeners, each appending one line to calls per callback. The tests dispatch built key
 * and motion events and compare calls with the expected text. They also check that input is
 * refused while paused or after destroy, and that looking up a service for a destroyed activity
 * gives a new object.
 */
package com.brisato.lib.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brisato.others.OverseaController;
import com.brisato.others.OverseaControllerService;

import cn.valritia.brisato.OverseaControllerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.InputDeviceBuilder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControllerInputTest {
	/**
	 * Each test gets a fresh list, since JUnit makes a new instance per test method.
	 */
	private final List<String> calls = new ArrayList<String>();

	static KeyEvent key(int action, int code, int deviceId, int source) {
		// Arguments follow KeyEvent's constructor order: down and event time 0, no repeat or meta
		// state, then the device id, no scan code or flags, then the source.
		return new KeyEvent(0, 0, action, code, 0, 0, deviceId, 0, 0, source);
	}

	/** A one-pointer motion event with the given axis/value pairs. */
	static MotionEvent motion(int deviceId, int source, int action, int buttons, float... axes) {
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords() };
		// axes holds axis id, value pairs; each id arrives as a float and is cast back to int.
		for (int i = 0; i < axes.length; i += 2) {
			coords[0].setAxisValue((int) axes[i], axes[i + 1]);
		}
		// One pointer with button state buttons, x and y precision 1, and the given device id and
		// source.
		return MotionEvent.obtain(0, 0, action, 1, properties, coords, 0, buttons, 1, 1, deviceId, 0, source, 0);
	}

	static MotionEvent stick(int deviceId, float x, float y, float z, float rz) {
		// The expected calls tie AXIS_X and AXIS_Y to the left stick and AXIS_Z and AXIS_RZ to the
		// right.
		return motion(deviceId, InputDevice.SOURCE_JOYSTICK, MotionEvent.ACTION_MOVE, 0, MotionEvent.AXIS_X, x,
				MotionEvent.AXIS_Y, y, MotionEvent.AXIS_Z, z, MotionEvent.AXIS_RZ, rz);
	}

	private VRTipActivity listenedActivity(ActivityController<VRTipActivity> controller) {
		ControllerService service = Controller.getControllerService(controller.get());
		service.setKeyListener(new OnKeyListener() {
			@Override
			public void onControllerKeyDown(int playerOrder, int keyCode, ControllerKeyEvent event) {
				calls.add("down " + playerOrder + " " + keyCode);
			}

			@Override
			public void onControllerKeyUp(int playerOrder, int keyCode, ControllerKeyEvent event) {
				calls.add("up " + playerOrder + " " + keyCode);
			}
		});
		service.setSimpleStickListener(new OnSimpleStickListener() {
			@Override
			public void onLeftStickChanged(int playerOrder, float degree, float amplitude) {
				calls.add(String.format("left %d %.0f %.2f", playerOrder, degree, amplitude));
			}

			@Override
			public void onRightStickChanged(int playerOrder, float degree, float amplitude) {
				calls.add(String.format("right %d %.0f %.2f", playerOrder, degree, amplitude));
			}
		});
		// Records the device id, the button and the pointer position.
		service.setMouseListener((id, button, event) -> calls.add("mouse " + id + " " + button + " " + event.x + "," + event.y));
		return controller.get();
	}

	@Test
	public void gamepadKeysSticksAndMouseReachTheListeners() {
		VRTipActivity activity = listenedActivity(Robolectric.buildActivity(VRTipActivity.class).setup());
		// Device 5 is the first pad used and appears as player 1 in the expected text; device 6
		// becomes player 2.
		assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 5, InputDevice.SOURCE_GAMEPAD)));
		assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 5, InputDevice.SOURCE_GAMEPAD)));
		assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, 6,
				InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_DPAD)));
		assertTrue(activity.dispatchGenericMotionEvent(stick(6, 0, -1, 0.6f, 0.8f)));
		assertTrue(activity.dispatchGenericMotionEvent(stick(6, -0.5f, 0, 0.6f, 0.8f)));
		assertTrue(activity.dispatchGenericMotionEvent(motion(9, InputDevice.SOURCE_MOUSE, MotionEvent.ACTION_HOVER_MOVE,
				MotionEvent.BUTTON_PRIMARY, MotionEvent.AXIS_X, 120, MotionEvent.AXIS_Y, 80)));
		// 96 is KEYCODE_BUTTON_A, 19 is KEYCODE_DPAD_UP and the mouse's 1 is BUTTON_PRIMARY. The
		// second stick event repeats the right stick's values and yields only a left call. The
		// angles fit atan2(-y, x) in 0..360 degrees: (0,-1) gives 90, (0.6,0.8) gives 306.87,
		// printed as 307, and (-0.5,0) gives 180. The amplitudes are the vector lengths, 1.00 and
		// 0.50.
		assertEquals("[down 1 96, up 1 96, down 2 19, left 2 90 1.00, right 2 307 1.00, left 2 180 0.50, mouse 9 1 120.0,80.0]",
				calls.toString());
	}

	@Test
	public void onlyControllerInputIsTakenWhileTheServiceIsEnabled() {
		// Registers device 5 as a joystick whose X axis spans -1..1 with flat 0.1, so the 0.05
		// stick move below lies inside it.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputManager.class)).addInputDevice(InputDeviceBuilder
				.newBuilder().setId(5).setName("Pad").setSources(InputDevice.SOURCE_JOYSTICK)
				.addMotionRange(MotionEvent.AXIS_X, InputDevice.SOURCE_JOYSTICK, -1, 1, 0.1f, 0, 0).build());
		ActivityController<VRTipActivity> controller = Robolectric.buildActivity(VRTipActivity.class).setup();
		VRTipActivity activity = listenedActivity(controller);
		// Keyboard keys and touches are the activity's own.
		activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 1, InputDevice.SOURCE_KEYBOARD));
		activity.dispatchGenericMotionEvent(motion(1, InputDevice.SOURCE_TOUCHSCREEN, MotionEvent.ACTION_MOVE, 0));
		// Within the stick's dead zone (flat 0.1) it reads as centred, so nothing moved.
		assertTrue(activity.dispatchGenericMotionEvent(stick(5, 0.05f, 0, 0, 0)));
		// Neither the keyboard key, the touch move nor the centred stick produced a call.
		assertEquals("[]", calls.toString());
		controller.pause();
		// While paused, dispatch returns false and nothing is recorded, as the final check
		// confirms.
		assertFalse(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 5, InputDevice.SOURCE_GAMEPAD)));
		controller.resume();
		assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 5, InputDevice.SOURCE_GAMEPAD)));
		controller.pause().stop().destroy();
		// After destroy, the service refuses external input outright.
		assertFalse(Controller.getControllerService(activity).handleExternalInput(
				key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 5, InputDevice.SOURCE_GAMEPAD)));
		// Only the key sent after resume was recorded.
		assertEquals("[down 1 96]", calls.toString());
	}

	@Test
	public void aDestroyedActivityReleasesItsControllerService() {
		// Two activity classes with their own service lookups, so both kinds of release are
		// checked.
		ActivityController<OverseaControllerActivity> controller = Robolectric.buildActivity(OverseaControllerActivity.class).setup();
		OverseaControllerService service = OverseaController.getControllerService(controller.get());
		ActivityController<VRTipActivity> tip = Robolectric.buildActivity(VRTipActivity.class).setup();
		ControllerService tipService = Controller.getControllerService(tip.get());
		controller.pause().stop().destroy();
		tip.pause().stop().destroy();
		// After destroy, the lookup returns a different object for the same activity.
		assertNotSame(service, OverseaController.getControllerService(controller.get()));
		assertNotSame(tipService, Controller.getControllerService(tip.get()));
	}
}
