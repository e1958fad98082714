/*
 * Robolectric tests that launch the game app and check its splash, its view and service set-up,
 * and that ad, controller and billing calls reach the Facade, the listeners and the printed
 * native-call output. A static initializer copies every byte written to System.out into a buffer,
 * which @Before empties so that printed() sees only the current test's output. @Before also
 * creates the controller service and registers its binder with the shadow application, so the
 * game's bindService receives it. game() then builds MotoXX and waits until the service reports
 * enabled. Binding and Facade start-up finish over several looper turns, so checks that depend on
 * them go through await, which pumps the main looper until a condition holds.
 */
package com.weldabex.mo.brisato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brisato.lib.utils.BrisatoControllerService;
import com.brisato.others.ADManager;
import com.brisato.others.OverseaControllerService;
import com.brisato.others.OverseaPayManager;
import com.cloud.sdk.facade.Facade;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.h.a.z.u.df.PluginConfig;
import com.h.ivycloud.ad.BannerManager;
import com.h.ivycloud.ad.IAd;
import com.h.ivycloud.ad.InterstitialManager;
import com.ifeature.motostuntclimb.free.R;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/** What the native stand-in and the other stand-ins print. */
	static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	static {
		// The original stream is kept so output still reaches the console. Each byte is written
		// there and to the buffer, the buffer under its lock because printing and reading in
		// printed() can happen on different threads.
		PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				console.write(b);
				synchronized (printed) {
					printed.write(b);
				}
			}
		}, true));
	}

	private ServiceController<BrisatoControllerService> service;
	/**
	 * Callback names from the listeners a test installs; JUnit makes a new instance for each test,
	 * so the list starts empty every time.
	 */
	private final List<String> heard = new ArrayList<String>();

	/** The controller service runs and binds as Android would; the servers are up. */
	@Before
	public void startServices() throws Exception {
		synchronized (printed) {
			printed.reset();
		}
		stubserver.StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.brisato.controller.service").setPackage(app.getPackageName());
		// The service is only created here: onBind is called by hand below, and its binder is
		// registered for the service's component name.
		service = Robolectric.buildService(BrisatoControllerService.class, intent).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BrisatoControllerService.class),
				service.get().onBind(intent));
	}

	@After
	public void stopService() {
		service.destroy();
	}

	/**
	 * Polls check until it returns true and fails after 8 s. Each miss runs the due main-looper
	 * tasks and sleeps 20 ms so work on other threads can progress. A check that is already true
	 * returns without pumping.
	 */
	static void await(Callable<Boolean> check) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		while (!check.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * Substring search over everything printed since the last reset, so text printed earlier in
	 * the test still matches later.
	 */
	static boolean printed(String text) {
		synchronized (printed) {
			return printed.toString().contains(text);
		}
	}

	static KeyEvent gamepadKey(int action, int keyCode) {
		// Key event with down and event time 0, no repeat or meta state, device id 7, scan code 0
		// and flags 0, from a gamepad source.
		return new KeyEvent(0, 0, action, keyCode, 0, 0, 7, 0, 0, InputDevice.SOURCE_GAMEPAD);
	}

	/**
	 * axes are (axis, value) pairs on a single pointer, e.g. (AXIS_X, 120, AXIS_Y, 80) sets x to
	 * 120 and y to 80. An odd count reads past the array end and throws.
	 */
	static MotionEvent motion(int source, float... axes) {
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords() };
		for (int i = 0; i < axes.length; i += 2) {
			coords[0].setAxisValue((int) axes[i], axes[i + 1]);
		}
		// A move event with one pointer, precisions of 1, device id 7 and the given source.
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, properties, coords, 0, 0, 1, 1, 7, 0, source, 0);
	}

	private ActivityController<MotoXX> game() throws Exception {
		ActivityController<MotoXX> game = Robolectric.buildActivity(MotoXX.class).setup();
		// Binding completes over later looper turns, so the test waits for the service to report
		// enabled.
		await(() -> game.get().getControllerService().isServiceEnable());
		// Set by reflection from this package; the singleton's busy flag is cleared so an ad from
		// an earlier test cannot block this one's.
		ReflectionHelpers.setField(InterstitialManager.getInstance(), "adShowing", false);
		return game;
	}

	@Test
	public void launcherShowsTheSplashAndATapOrAControllerKeyStartsTheGame() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest's launcher entry must name the splash activity.
		assertEquals(displayActivity.class.getName(), launch.getComponent().getClassName());
		displayActivity splash = Robolectric.buildActivity(displayActivity.class, launch).setup().get();
		ImageView image = splash.findViewById(R.id.imageview);
		assertNotNull(image.getDrawable());
		image.performClick();
		// A tap on the splash image both finishes it and starts MotoXX.
		assertTrue(splash.isFinishing());
		assertEquals(MotoXX.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		displayActivity again = Robolectric.buildActivity(displayActivity.class, launch).setup().get();
		// A controller START press does the same; dispatchKeyEvent returning true shows that the
		// key was consumed.
		assertTrue(again.dispatchKeyEvent(gamepadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_START)));
		assertTrue(again.isFinishing());
		assertEquals(MotoXX.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theGameMakesItsViewRegistersTheServiceAndStartsTheFacade() throws Exception {
		ActivityController<MotoXX> game = game();
		// The GL view is the first child of the content view's first child.
		View view = ((ViewGroup) ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertTrue(view instanceof Cocos2dxGLSurfaceView);
		Object chooser = ReflectionHelpers.getField(view, "mEGLConfigChooser");
		// Expected EGL sizes in field order: 5/6/5 for red, green and blue, no alpha, 16-bit depth
		// and 8-bit stencil.
		int[] sizes = { 5, 6, 5, 0, 16, 8 };
		String[] names = { "mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize" };
		for (int i = 0; i < sizes.length; i++) {
			assertEquals(names[i], sizes[i], (int) ReflectionHelpers.getField(chooser, names[i]));
		}
		// The game is registered both as MotoXX's ad target and as the Facade's current activity.
		assertSame(game.get(), MotoXX.AD());
		assertSame(game.get(), Facade.getCurActivity());
		// The Facade's initialized field is read by reflection until it turns true.
		await(() -> ReflectionHelpers.getField(Facade.Instance(), "initialized"));

		game.pause();
		await(() -> printed("UMeng onPause"));
		// While paused the controller key is not consumed; after resume the same key is.
		assertFalse(game.get().dispatchKeyEvent(gamepadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));
		game.resume();
		assertTrue(game.get().dispatchKeyEvent(gamepadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));
		game.pause().stop().destroy();
		// Destroying the activity drops its controller service reference, and the Facade's current
		// activity is cleared afterwards.
		assertFalse(game.get().getControllerService() != null);
		await(() -> Facade.getCurActivity() == null);
	}

	@Test
	public void theGamesAdCallsReachTheFacadeAndTheListenerHearsThem() throws Exception {
		MotoXX game = game().get();
		((OverseaControllerService) game.getControllerService()).setAdListener(new ADManager.ADListener() {
			public void onAdShow(Object... args) { heard.add("show"); }
			public void onAdClick(Object... args) { heard.add("click"); }
			public void onAdHide(Object... args) { heard.add("hide"); }
			public void onAdFailed(Object... args) { heard.add("failed"); }
		});
		PluginConfig.setSetting(game, IAd.AD_POS.GAME_PAUSE, IAd.INTERSTITIAL_MODE.ADMOB);
		game.pauseAD();
		await(() -> PublisherInterstitialAd.showing != null);
		// Closing the AdMob interstitial delivers hide, which gives [show, hide] in order.
		PublisherInterstitialAd.showing.close();
		assertEquals("[show, hide]", heard.toString());

		game.bannerAD();
		// Banner show and close complete asynchronously, so both are awaited through the view's
		// visibility.
		await(() -> BannerManager.getInstance().getBanner(IAd.BANNER_SIZE.AUTO).getView().isShown());
		game.exitbannerAD();
		await(() -> !BannerManager.getInstance().getBanner(IAd.BANNER_SIZE.AUTO).getView().isShown());

		PluginConfig.setSetting(game, IAd.AD_POS.GAME_EXIT, IAd.INTERSTITIAL_MODE.DISABLE);
		// With the exit ad disabled, BACK ends in the quit dialog.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void controllerInputInTheGameReachesNativeCode() throws Exception {
		MotoXX game = game().get();
		assertTrue(game.isControllerServiceEnable());
		assertTrue(game.dispatchKeyEvent(gamepadKey(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)));
		assertTrue(game.dispatchKeyEvent(gamepadKey(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A)));
		assertTrue(game.dispatchGenericMotionEvent(motion(InputDevice.SOURCE_JOYSTICK, MotionEvent.AXIS_X, 1f)));
		assertTrue(game.dispatchGenericMotionEvent(motion(InputDevice.SOURCE_MOUSE, MotionEvent.AXIS_X, 120f, MotionEvent.AXIS_Y, 80f)));
		// Each input kind must reach its native call, as seen in the printed output, and the mouse
		// move must print its pointer position.
		await(() -> printed("JniBrisatoActivity.onControllerKeyDown(") && printed("JniBrisatoActivity.onControllerKeyUp(")
				&& printed("JniBrisatoActivity.onLeftStickChanged(") && printed("JavaCallWithPosition(120, 80)"));
		// The mouse move at (120, 80) is also stored as the gun position.
		assertEquals(120f, game.gunX, 0f);
		assertEquals(80f, game.gunY, 0f);
	}

	@Test
	public void unLockReportsAnUnpaidStateToNativeCode() throws Exception {
		MotoXX game = game().get();
		// The payment service answers every order as not paid with state -1 (STATE_FAILED). The
		// printed token is the package name, a colon and an order counter, and the order prints as
		// productId, name, price and (original price), here 123, dasdw, 60.0 and 10.0. Only the
		// token prefix is matched because the counter in the shared payment service keeps rising
		// across orders.
		assertEquals(0, game.unLock());
		assertTrue(printed("native JniBrisatoActivity.onPaymentStateUpdate(com.ifeature.motostuntclimb.free:"));
		assertTrue(printed(", -1, 123 dasdw 60.0 (10.0))"));
	}

	@Test
	public void billingThroughTheServiceAnswersUnpaidAndFreeCoinReachesNativeCode() throws Exception {
		MotoXX game = game().get();
		OverseaControllerService controller = (OverseaControllerService) game.getControllerService();
		controller.setPayCallback(new OverseaPayManager.PaymentCallback() {
			public void onSuccess(int code, Object... args) { heard.add("success " + code); }
			public void onTimesOut(int code, Object... args) { heard.add("timeout " + code); }
			public void onFailure(int code, Object... args) { heard.add("failure " + code); }
			public void onCancel(int code, Object... args) { heard.add("cancel " + code); }
		});
		controller.doBilling(3);
		// doBilling(3) is answered through onFailure with the same code, 3.
		await(() -> heard.contains("failure 3"));

		// With FREECOIN at 1, showFreeCoin prints the free_coin property (0 when absent) to native
		// code and resets FREECOIN to 0, which the last assertion checks.
		PluginConfig.setSetting(game, PluginConfig.SETTING_IDX.FREECOIN, 1);
		controller.showFreeCoin();
		await(() -> printed("native JNIApi.onFreeCoin(" + Facade.Instance().getProperty("free_coin", 0) + ")"));
		assertEquals(0, PluginConfig.getSetting(game, PluginConfig.SETTING_IDX.FREECOIN));
	}
}
