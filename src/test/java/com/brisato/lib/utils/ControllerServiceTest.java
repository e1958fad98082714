/*
 * Runs the controller service and a client in one Robolectric process to check key remapping by
 * controller name. A keymap file is written first, then the service is started and input devices
 * are added to the shadow InputManager. Binding through the activity registers the game and
 * readies the client. Key events dispatched to the activity then reach the listener with codes
 * mapped by the keymap entry for the device's name, and a reloaded keymap replaces that map.
 */
package com.brisato.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.brisato.lib.controller.Controller;
import com.brisato.lib.controller.ControllerKeyEvent;
import com.brisato.lib.controller.ControllerService;
import com.brisato.lib.controller.OnKeyListener;
import com.brisato.lib.controller.StorageHelper;
import com.brisato.lib.controller.VRTipActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.InputDeviceBuilder;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControllerServiceTest {

	@After
	public void tearDown() {
		// Each test starts its own service, so it is destroyed here even when the test failed.
		Kit.stopService();
	}

	/**
	 * FileWriter truncates, so each call replaces the whole file; Kit.keymap pads it with other
	 * devices.
	 */
	private static void writeKeymap(Application app, int from, int to) throws Exception {
		FileWriter out = new FileWriter(new File(StorageHelper.getConfigDir(app) + StorageHelper.keymapFileName));
		out.write(Kit.keymap(5, "Pad X", from, to));
		out.close();
	}

	/** register() binds the service and registers the game; keys are mapped by the keymap served for the controller's name. */
	@Test
	public void registerBindsTheServiceWhichMapsKeysByControllerName() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		writeKeymap(app, 188, KeyEvent.KEYCODE_BUTTON_A);
		BrisatoControllerService service = Kit.startService();
		// Id 7 is the device id the key events below carry, so their device's name is Pad X.
		shadowOf(app.getSystemService(InputManager.class)).addInputDevice(InputDeviceBuilder.newBuilder().setId(7)
				.setName("Pad X").setSources(InputDevice.SOURCE_GAMEPAD).build());
		assertNull(service.pkgUnitManager.getPkgUnit(app.getPackageName()));
		// Only the service's action gets its binder, not an explicit intent without one.
		assertNull(service.onBind(new Intent(app, BrisatoControllerService.class)));

		ActivityController<VRTipActivity> activity = Robolectric.buildActivity(VRTipActivity.class);
		// The client and its listener are made before setup(), which runs the lifecycle that
		// binds, so the connection result is heard.
		final ControllerService client = Controller.getControllerService(activity.get());
		final List<Boolean> ready = new ArrayList<Boolean>();
		client.setControllerServiceListener(result -> ready.add(result));
		activity.setup();
		final List<Integer> keys = new ArrayList<Integer>();
		client.setKeyListener(new OnKeyListener() {
			@Override
			public void onControllerKeyDown(int playerOrder, int keyCode, ControllerKeyEvent event) {
				keys.add(keyCode);
			}

			@Override
			public void onControllerKeyUp(int playerOrder, int keyCode, ControllerKeyEvent event) {
			}
		});
		// More than one device means the keymap was parsed, not only that the binding is done.
		Kit.await(() -> client.isServiceEnable() && service.keymapManager.deviceList.size() > 1);
		assertEquals("[true]", ready.toString());
		assertNotNull("command 12 registered the game", service.pkgUnitManager.getPkgUnit(app.getPackageName()));

		KeyEvent press = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, 188, 0, 0, 7, 0, 0, InputDevice.SOURCE_GAMEPAD);
		activity.get().dispatchKeyEvent(press);
		// Code 188 came from device 7 and left as BUTTON_A.
		assertEquals("[" + KeyEvent.KEYCODE_BUTTON_A + "]", keys.toString());

		// A new keymap loads: the client hears command 21 and asks for the controller's map again.
		writeKeymap(app, 188, KeyEvent.KEYCODE_BUTTON_B);
		service.keymapManager.loadKeymap(true);
		// The new map reaches the client later, so each round clears the keys and presses again
		// until B comes out.
		Kit.await(() -> {
			keys.clear();
			activity.get().dispatchKeyEvent(press);
			return !keys.isEmpty() && keys.get(0) == KeyEvent.KEYCODE_BUTTON_B;
		});
		// A controller the keymap does not name keeps its own codes.
		shadowOf(app.getSystemService(InputManager.class)).addInputDevice(InputDeviceBuilder.newBuilder().setId(8)
				.setName("Other pad").setSources(InputDevice.SOURCE_GAMEPAD).build());
		keys.clear();
		activity.get().dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, 188, 0, 0, 8, 0, 0, InputDevice.SOURCE_GAMEPAD));
		assertEquals("[188]", keys.toString());
		// The activity is destroyed before tearDown stops the service.
		activity.destroy();
	}
}
