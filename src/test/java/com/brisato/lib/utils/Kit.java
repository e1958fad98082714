package com.brisato.lib.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Helpers of the controller service's tests (and the keymap of the start command). */
public final class Kit {
	interface Check {
		boolean ok() throws Exception;
	}

	/**
	 * The one service under test; stopService clears it, and stub() needs it set.
	 */
	static ServiceController<BrisatoControllerService> service;

	/** Creates the service and lets bindService deliver its binder, as Android would. */
	static BrisatoControllerService startService() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.brisato.controller.service").setPackage(app.getPackageName());
		service = Robolectric.buildService(BrisatoControllerService.class, intent).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BrisatoControllerService.class),
				service.get().onBind(intent));
		return service.get();
	}

	static CmdStub stub() {
		// Each call takes a new binder from onBind and casts it; startService must have run first.
		return (CmdStub) service.get().onBind(new Intent("com.brisato.controller.service"));
	}

	/** Destroys the service, which releases the SDK's singletons for the next test. */
	static void stopService() {
		if (service != null) {
			service.destroy();
			service = null;
		}
	}

	/** Runs the main looper until check holds (background threads post to it). */
	static void await(Check check) throws Exception {
		// Fails with "timed out" after 30 s instead of hanging the run.
		long end = System.currentTimeMillis() + 30000;
		while (!check.ok()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle(20);
		}
		// One more pass runs whatever was posted along with the state that made check hold.
		idle(0);
	}

	static void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			// The do-while always idles at least once; idle(0) sleeps 0 and returns, idle(500)
			// makes about 25 passes of 20 ms.
			Thread.sleep(Math.min(20, ms));
		} while (System.currentTimeMillis() < end);
	}

	/** A keymap file as the portal has it (over 20000 bytes): device sends from for key to. */
	public static String keymap(long time, String device, int from, int to) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<keymap version=\"3\" time=\""
				+ time + "\">\n<device name=\"" + device + "\" type=\"4\"><key from=\"" + from + "\" to=\"" + to + "\"/></device>\n");
		// Filler devices until the text passes 20000 chars; the names are ASCII, so that is also
		// the file size the tests check.
		for (int i = 0; xml.length() <= 20000; i++) {
			xml.append("<device name=\"Pad ").append(i).append("\" type=\"1\"><key from=\"96\" to=\"97\"/></device>\n");
		}
		return xml.append("</keymap>\n").toString();
	}

	static Bundle command(int cmd, String pkg) {
		Bundle b = new Bundle();
		b.putInt("cmd", cmd);
		b.putString("pkg", pkg);
		return b;
	}
}
