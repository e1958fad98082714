package com.cloud.sdk.facade;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.h.a.z.u.df.PluginConfig;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the Facade as Unity does (OnCreate on a fresh activity) and waits for results. */
@RunWith(RobolectricTestRunner.class)
public abstract class FacadeTestBase {
	/** Everything printed on System.out, native callbacks and stand-ins included. */
	static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	static {
		// Keeps the real console so output still shows while it is captured.
		PrintStream console = System.out;
		System.setOut(new PrintStream(new java.io.OutputStream() {
			@Override
			public void write(int b) {
				console.write(b);
				// Callbacks print from other threads, and printedLine reads the same buffer under
				// this lock.
				synchronized (printed) {
					printed.write(b);
				}
			}
		}, true));
	}

	Activity activity;
	private String adSettings;

	@Before
	public void startFacade() throws Exception {
		synchronized (printed) {
			// Cleared per test so printedLine cannot match a line from an earlier test.
			printed.reset();
		}
		// Saved before OnCreate so restoreAdSettings can put back what this test changes.
		adSettings = PluginConfig.CONF_SETTING;
		System.loadLibrary("cocos2dcpp");
		stubserver.StubServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Facade4Unity.OnCreate(activity);
		idle();
		// Messages sent during start are dropped, so counts in each test start at zero.
		UnityPlayer.messages.clear();
	}

	/** Ad settings are cached in a static; later tests start from the same ones. */
	@After
	public void restoreAdSettings() {
		PluginConfig.CONF_SETTING = adSettings;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the UI thread until probe gives a non-null, non-false value (8 s at most). */
	static <T> T await(Callable<T> probe) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		while (true) {
			idle();
			T value = probe.call();
			// Boolean.FALSE counts as not ready, so a boolean probe waits until it turns true.
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			// The deadline is checked after the probe, so one last try happens even past 8 s.
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(20);
		}
	}

	/** The payload of the n-th Unity message named method (1 = first). */
	static String heard(String method, int n) throws Exception {
		return await(() -> {
			int seen = 0;
			// Messages arrive from other threads; the list is read only under its own lock.
			synchronized (UnityPlayer.messages) {
				for (String[] m : UnityPlayer.messages)
					if (m[1].equals(method) && ++seen == n)
						return m[2];
			}
			return null;
		});
	}

	static String heard(String method) throws Exception {
		return heard(method, 1);
	}

	/** Waits until a printed line contains text. */
	static void printedLine(String text) throws Exception {
		await(() -> {
			synchronized (printed) {
				return printed.toString().contains(text);
			}
		});
	}

	/** The "dp" section of the loaded raw/cf config. */
	static JSONObject dp() throws Exception {
		return PluginConfig.getConfObject().getJSONObject("dp");
	}

	static int count(String method) {
		synchronized (UnityPlayer.messages) {
			return (int) UnityPlayer.messages.stream().filter(m -> m[1].equals(method)).count();
		}
	}
}
