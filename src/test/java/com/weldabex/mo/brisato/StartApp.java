/*
 * Before launch the test seeds the portal with a keymap and registers gamepad id 7 named "Pad X".
 * It then creates the controller service and registers its binder with the shadow application so
 * that the game can bind it. open() builds whichever activity an intent names, drains the main
 * looper and dumps the view tree. The splash is tapped and the intent it started is opened the
 * same way. After three simulated seconds the game screen is printed again and a BUTTON_1 key from
 * device 7 is sent to the game.
 */
package com.weldabex.mo.brisato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisato.lib.utils.BrisatoControllerService;
import com.brisato.lib.utils.Kit;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.InputDeviceBuilder;

import stubserver.PortalHandler;

/**
 * Starts the app under Robolectric from the manifest's launcher entry and prints each screen as it
 * goes from the splash to the game, then presses a key of a controller that the downloaded keymap
 * names (the README's start command; not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		stubserver.StubServer.start();
		// The portal's keymap: the controller "Pad X" sends KEYCODE_BUTTON_1 (188) for its A button.
		PortalHandler.setKeymap(Kit.keymap(1, "Pad X", KeyEvent.KEYCODE_BUTTON_1, KeyEvent.KEYCODE_BUTTON_A), 1);
		Application app = RuntimeEnvironment.getApplication();
		// Device id 7 matches the deviceId of the key event sent at the end, so the game can look
		// that device up by id and find its name.
		shadowOf(app.getSystemService(InputManager.class)).addInputDevice(InputDeviceBuilder.newBuilder().setId(7)
				.setName("Pad X").setSources(InputDevice.SOURCE_GAMEPAD).build());
		Intent bind = new Intent("com.brisato.controller.service").setPackage(app.getPackageName());
		BrisatoControllerService service = Robolectric.buildService(BrisatoControllerService.class, bind).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BrisatoControllerService.class),
				service.onBind(bind));

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = open(launch);
		View image = splash.findViewById(com.ifeature.motostuntclimb.free.R.id.imageview);
		System.out.println("\n>>> tap on the splash image");
		image.performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity game = open(next);
		// Advances the paused clock 3 s so the game's delayed tasks run before its screen and the
		// download count are printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		show(game);
		System.out.println("\n>>> keymap downloaded " + PortalHandler.downloads + " time(s); \"Pad X\" presses key " + KeyEvent.KEYCODE_BUTTON_1 + " (A = "
				+ KeyEvent.KEYCODE_BUTTON_A + " in the keymap)");
		game.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_1, 0, 0, 7, 0, 0, InputDevice.SOURCE_GAMEPAD));
		// Drains what the key press posted so that its output prints before the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Activity open(Intent intent) throws Exception {
		// The class comes from the intent's explicit component; asSubclass throws
		// ClassCastException if that class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("\n>>> start " + intent);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		show(activity);
		return activity;
	}

	private static void show(Activity activity) {
		// Marks an activity that has already called finish.
		System.out.println("\n=== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// NO_ID is -1, so only views with an id get a resource name.
		if (view.getId() > 0) {
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			line.append(" [image ").append(((ImageView) view).getDrawable().getIntrinsicWidth()).append('x')
					.append(((ImageView) view).getDrawable().getIntrinsicHeight()).append(']');
		}
		// Both INVISIBLE and GONE print as hidden.
		line.append(view.getVisibility() == View.VISIBLE ? "" : " (hidden)");
		System.out.println(line);
		// Children print depth-first, two spaces deeper per level, e.g. "  FrameLayout" followed
		// by "    ImageView #imageview [image WxH]".
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
