/*
 * Binds this app's own controller service, registers the game with it, and turns Android key,
 * joystick and mouse events, or Unity's raw values, into calls on the listeners the game set.
 * register() runs onCreate once to hear device changes and then binds. On connection the binder is
 * kept as stub, and the service listener learns the outcome through the handler. Key codes pass
 * through a per-device keymap fetched from the stub, and players are numbered by the order their
 * devices first appear. Input is dropped unless both created and enabled are true, and
 * unregister() unbinds and reverses onCreate.
 */
package com.brisato.lib.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.hardware.input.InputManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.brisato.lib.utils.AppConfig;
import com.brisato.lib.utils.CmdCallback;
import com.brisato.lib.utils.CmdStub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client of BrisatoControllerService: binds it, registers the game (12) and maps keys by keymap (19).
 */
public class BaseControllerService implements ControllerService, InputManager.InputDeviceListener {
	/**
	 * The bind intent is limited to this app's own package, so the service bound is the one this
	 * app ships.
	 */
	private static final String ACTION = "com.brisato.controller.service";

	protected Context mContext;
	/** True when there is no Activity of its own (e.g. Unity with the application context): no ads then. */
	protected boolean isLeaveSelf;
	/**
	 * Set only when register receives an Activity; the cursor, full-screen mode and the simulated
	 * taps need it.
	 */
	protected Activity mActivity;
	/**
	 * Last mouse position, kept so a button press without coordinates can be reported where the
	 * cursor is.
	 */
	protected float cursorX;
	protected float cursorY;

	/**
	 * Handler for service-ready callbacks and input-device notices, created on the main looper
	 * when first needed unless setHandler supplied one; a handler set after the first register()
	 * gets later ready callbacks, but device notices keep the one in use at registration.
	 */
	private Handler mHandler;
	private OnKeyListener keyListener;
	private OnSimpleStickListener simpleStickListener;
	private OnStickListener stickListener;
	private OnStateListener stateListener;
	private OnControllerSeviceListener serviceListener;
	private OnAccListener accListener;
	private OnGyroListener gyroListener;
	private OnMouseListener mouseListener;

	/**
	 * created means onCreate ran and onDestory has not; enabled means input is passed on; bound
	 * means a bind is requested or held, and unregister clears it first.
	 */
	private boolean created;
	private boolean enabled;
	private boolean bound;
	private boolean fullScreenMode;
	/**
	 * Default true: every register() attaches AppConfig unless this is turned off first.
	 */
	private boolean autoDriverCheck = true;
	private boolean autoGameGuide;
	private int touchSimMode;
	private CmdStub stub;
	private CursorService cursorService;
	/**
	 * Device ids in first-seen order; index plus one is the player number, and entries are never
	 * removed.
	 */
	private final List<Integer> players = new ArrayList<Integer>();
	/**
	 * The last stick axes per player, used to tell the simple listener which stick changed.
	 */
	private final SparseArray<float[]> lastAxes = new SparseArray<float[]>();
	/**
	 * Keymap per device name, fetched once from the service; emptied on connection and on command
	 * 21.
	 */
	private final Map<String, SparseIntArray> keymaps = new HashMap<String, SparseIntArray>();

	private final CmdCallback callback = new CmdCallback() {
		@Override
		public void onEvent(Bundle data) {
			// Command 21: the service has loaded a keymap, so ask for the controllers' maps again.
			if (data != null && data.getInt("cmd") == 21) {
				keymaps.clear();
			}
		}
	};

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// bound is false when unregister came before this callback, so the connection is
			// reported failed and not used; a binder that is not a CmdStub cannot be cast and is
			// refused too.
			if (!(binder instanceof CmdStub) || !bound) {
				notifyReady(false);
				return;
			}
			try {
				CmdStub cmdStub = (CmdStub) binder;
				cmdStub.registerCallback(callback);
				Bundle cmd = new Bundle();
				cmd.putInt("cmd", 12);
				cmd.putString("pkg", mContext.getPackageName());
				cmdStub.sendCommand(cmd);
				// stub is set only after registration succeeded, so isServiceEnable stays false if
				// sendCommand throws.
				stub = cmdStub;
				// Maps cached during an earlier connection are dropped so they are fetched from
				// this one.
				keymaps.clear();
				notifyReady(true);
			} catch (RemoteException e) {
				e.printStackTrace();
				notifyReady(false);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only the stub is dropped; bound stays true, so register() does not bind again and
			// the platform may reconnect through the same connection.
			stub = null;
		}
	};

	public BaseControllerService(Context context) {
		mContext = context;
		isLeaveSelf = !(context instanceof Activity);
	}

	/** No ads inside the Brisato apps themselves. */
	protected boolean isAdDisabled() {
		String pkg = mContext.getPackageName();
		return "com.brisato".equals(pkg) || "com.brisato.play".equals(pkg);
	}

	/** Runs once, from the first register(). */
	protected void onCreate() {
		((InputManager) mContext.getSystemService(Context.INPUT_SERVICE)).registerInputDeviceListener(this, handler());
	}

	/** Runs from unregister(). */
	protected void onDestory() {
		((InputManager) mContext.getSystemService(Context.INPUT_SERVICE)).unregisterInputDeviceListener(this);
	}

	public void onQuit() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	/**
	 * Pausing only clears enabled; the binding and device listener stay, and input is refused
	 * until onResume.
	 */
	public void onPause() {
		setEnable(false);
	}

	public void onResume() {
		setEnable(true);
	}

	@Override
	public void setKeyListener(OnKeyListener listener) {
		keyListener = listener;
	}

	@Override
	public void setSimpleStickListener(OnSimpleStickListener listener) {
		simpleStickListener = listener;
	}

	@Override
	public void setStickListener(OnStickListener listener) {
		stickListener = listener;
	}

	@Override
	public void setStateListener(OnStateListener listener) {
		stateListener = listener;
	}

	@Override
	public void setControllerServiceListener(OnControllerSeviceListener listener) {
		serviceListener = listener;
	}

	@Override
	public void setAccListener(OnAccListener listener) {
		accListener = listener;
	}

	@Override
	public void setGyroListener(OnGyroListener listener) {
		gyroListener = listener;
	}

	@Override
	public void setMouseListener(OnMouseListener listener) {
		mouseListener = listener;
	}

	@Override
	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	private Handler handler() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}
		return mHandler;
	}

	/**
	 * Posted, so the listener runs on the handler's thread and never inside bindService or the
	 * binder callback.
	 */
	private void notifyReady(final boolean result) {
		handler().post(new Runnable() {
			@Override
			public void run() {
				if (serviceListener != null) {
					serviceListener.onControllerServiceReady(result);
				}
			}
		});
	}

	@Override
	public boolean isServiceEnable() {
		return stub != null;
	}

	@Override
	public void register() throws ControllerServiceException {
		register(mContext);
	}

	@Override
	public void register(Context context) throws ControllerServiceException {
		if (context == null) {
			throw new ControllerServiceException("No context to register the controller service with");
		}
		if (context instanceof Activity) {
			mActivity = (Activity) context;
		}
		// Runs once per created period, so repeated register() calls do not add the device
		// listener twice.
		if (!created) {
			created = true;
			onCreate();
		}
		enabled = true;
		if (autoDriverCheck) {
			// Attaches with mContext, not the context passed in.
			AppConfig.getInstance().attach(mContext);
		}
		if (autoGameGuide && hasDeviceConnected()) {
			showGameGuide(false);
		}
		// A bind already held is kept; otherwise a failed bind is reported to the listener and
		// then thrown.
		if (!bound) {
			Intent intent = new Intent(ACTION).setPackage(mContext.getPackageName());
			bound = mContext.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
			if (!bound) {
				notifyReady(false);
				throw new ControllerServiceException("The controller service of " + mContext.getPackageName() + " cannot be bound");
			}
		}
	}

	@Override
	public void unregister() {
		// bound is cleared before unbinding so a still pending connection callback is refused.
		if (bound) {
			bound = false;
			mContext.getApplicationContext().unbindService(connection);
		}
		stub = null;
		enabled = false;
		// Clearing created lets the next register() run onCreate again.
		if (created) {
			created = false;
			onDestory();
		}
	}

	@Override
	public CursorService getCursorService() {
		// Built only when an Activity is known; with an application context this stays null.
		if (cursorService == null && mActivity != null) {
			cursorService = new CursorService(mActivity);
		}
		return cursorService;
	}

	@Override
	public void handleFullScreenMode() {
		// Does nothing unless full-screen mode was enabled and an Activity is known; the sticky
		// immersive flag hides the bars again after a swipe reveals them.
		if (!fullScreenMode || mActivity == null) {
			return;
		}
		Window window = mActivity.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
	}

	private static boolean isController(int source) {
		// Compares the whole mask because each source constant also carries a class bit that other
		// sources share, so a keyboard with the button class bit does not pass as a gamepad.
		return (source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
				|| (source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
	}

	@Override
	public boolean hasDeviceConnected() {
		for (int id : InputDevice.getDeviceIds()) {
			InputDevice device = InputDevice.getDevice(id);
			// Virtual devices are skipped, so only physical controllers count.
			if (device != null && !device.isVirtual() && isController(device.getSources())) {
				return true;
			}
		}
		return false;
	}

	/** Shows how to play with a controller, once per install unless forced. */
	@Override
	public void showGameGuide(boolean forceShow) {
		SharedPreferences prefs = mContext.getSharedPreferences("brisato_sdk", Context.MODE_PRIVATE);
		// The flag is written before the toast, so a forced showing also marks the guide as seen.
		if (!forceShow && prefs.getBoolean("guide_shown", false)) {
			return;
		}
		prefs.edit().putBoolean("guide_shown", true).apply();
		Toast.makeText(mContext, StringRes.getString(mContext, 5), Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean handleExternalInput(KeyEvent event) {
		int action = event.getAction();
		// Returns false, leaving the event unconsumed, while not created or disabled, for actions
		// other than down and up, and for keys from non-controller sources that are not gamepad
		// buttons.
		if (!created || !enabled || (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP)
				|| !(isController(event.getSource()) || KeyEvent.isGamepadButton(event.getKeyCode()))) {
			return false;
		}
		InputDevice device = InputDevice.getDevice(event.getDeviceId());
		// A device that cannot be found has no name, and its key code stays unmapped.
		int keyCode = mapKey(device == null ? null : device.getName(), event.getKeyCode());
		// The result is dispatchKey's: false when no key listener is set.
		return dispatchKey(playerOrder(event.getDeviceId()), event.getDeviceId(), keyCode, action);
	}

	@Override
	public boolean handleExternalInput(MotionEvent event) {
		if (!created || !enabled) {
			return false;
		}
		int source = event.getSource();
		int id = event.getDeviceId();
		// A joystick move carries both sticks: AXIS_X and AXIS_Y for the left, AXIS_Z and AXIS_RZ
		// for the right.
		if ((source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
				&& event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			InputDevice device = InputDevice.getDevice(id);
			return dispatchSticks(playerOrder(id), id, new float[] { axis(event, device, MotionEvent.AXIS_X),
					axis(event, device, MotionEvent.AXIS_Y), axis(event, device, MotionEvent.AXIS_Z),
					axis(event, device, MotionEvent.AXIS_RZ) });
		}
		// A mouse event is handled for any action, and the mouse also takes a player number.
		if ((source & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE) {
			return dispatchMouse(playerOrder(id), id, event.getButtonState(), event.getX(), event.getY());
		}
		return false;
	}

	/** The axis value, 0 inside the device's dead zone. */
	private static float axis(MotionEvent event, InputDevice device, int axis) {
		float value = event.getAxisValue(axis);
		InputDevice.MotionRange range = device == null ? null : device.getMotionRange(axis, event.getSource());
		// Example: with a flat of 0.1, readings of 0.05 and -0.1 become 0 while 0.12 passes
		// unchanged; with no range known the raw value is used.
		return range != null && Math.abs(value) <= range.getFlat() ? 0 : value;
	}

	/** Players are numbered from 1 in the order their controllers were first heard. */
	private int playerOrder(int deviceId) {
		// Example: devices 7 then 12 become players 1 and 2, and device 7 stays player 1 later,
		// even after reconnecting.
		int index = players.indexOf(deviceId);
		if (index < 0) {
			players.add(deviceId);
			index = players.size() - 1;
		}
		return index + 1;
	}

	/** The key code in the standard layout, from the keymap that the service has for the controller. */
	private int mapKey(String deviceName, int keyCode) {
		// Without a name no keymap can be looked up.
		if (deviceName == null) {
			return keyCode;
		}
		SparseIntArray map = keymaps.get(deviceName);
		// Without a stub nothing is cached, so the map is requested once the service is connected;
		// with one, the result is cached even when empty or when the request fails, so each name
		// costs one request until keymaps is cleared.
		if (map == null && stub != null) {
			map = new SparseIntArray();
			Bundle param = new Bundle();
			param.putString("deviceName", deviceName);
			try {
				Bundle entry = stub.requestWithParam(19, param);
				if (entry != null) {
					int[] from = entry.getIntArray("from");
					int[] to = entry.getIntArray("to");
					for (int i = 0; i < from.length; i++) {
						map.put(from[i], to[i]);
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			keymaps.put(deviceName, map);
		}
		// Keys missing from the map pass through: with from [99] and to [96], 99 becomes 96 and
		// 100 stays 100.
		return map == null ? keyCode : map.get(keyCode, keyCode);
	}

	private boolean dispatchKey(int player, int deviceId, int keyCode, int action) {
		// Read once so the null check and the call use the same listener even if it is replaced
		// meanwhile.
		OnKeyListener listener = keyListener;
		if (listener == null) {
			return false;
		}
		ControllerKeyEvent event = new ControllerKeyEvent(player, keyCode, action);
		event.setDeviceId(deviceId);
		// The time is taken when the listener is called, not from the original KeyEvent.
		event.setEventTime(SystemClock.uptimeMillis());
		if (action == KeyEvent.ACTION_DOWN) {
			listener.onControllerKeyDown(player, keyCode, event);
		} else {
			listener.onControllerKeyUp(player, keyCode, event);
		}
		return true;
	}

	/** axes: left x, y, right x, y; a simple stick listener only hears the stick that moved. */
	private boolean dispatchSticks(int player, int deviceId, float[] axes) {
		OnSimpleStickListener simple = simpleStickListener;
		OnStickListener stick = stickListener;
		if (simple == null && stick == null) {
			return false;
		}
		// A player's first move is compared with zeros, so a stick at rest on the first event does
		// not reach the simple listener.
		float[] last = lastAxes.get(player, new float[4]);
		// The new array is stored as it is; both callers pass a fresh array each time.
		lastAxes.put(player, axes);
		if (simple != null && (axes[0] != last[0] || axes[1] != last[1])) {
			simple.onLeftStickChanged(player, degree(axes[0], axes[1]), amplitude(axes[0], axes[1]));
		}
		if (simple != null && (axes[2] != last[2] || axes[3] != last[3])) {
			simple.onRightStickChanged(player, degree(axes[2], axes[3]), amplitude(axes[2], axes[3]));
		}
		if (stick != null) {
			StickEvent event = new StickEvent(player, axes[0], axes[1], axes[2], axes[3]);
			event.setDeviceId(deviceId);
			event.setEventTime(SystemClock.uptimeMillis());
			stick.onControllerStickEvent(player, event);
		}
		return true;
	}

	/** 0 is right, 90 up (axis y grows downwards). */
	private static float degree(float x, float y) {
		// Example: a stick pushed up gives y -1 and atan2(1, 0) = 90; pushed down gives -90,
		// shifted into 0 to 360 as 270.
		float degree = (float) Math.toDegrees(Math.atan2(-y, x));
		return degree < 0 ? degree + 360 : degree;
	}

	private static float amplitude(float x, float y) {
		// Diagonals can exceed 1, as (1, 1) gives about 1.41, so the result is capped at 1.
		return Math.min(1f, (float) Math.hypot(x, y));
	}

	protected boolean dispatchMouse(int player, int deviceId, int button, float x, float y) {
		// The position is recorded and the cursor moved even when no mouse listener is set.
		cursorX = x;
		cursorY = y;
		if (cursorService != null) {
			cursorService.moveTo(x, y);
		}
		OnMouseListener listener = mouseListener;
		if (listener == null) {
			return false;
		}
		MouseEvent event = new MouseEvent(player, x, y, button);
		event.setDeviceId(deviceId);
		event.setEventTime(SystemClock.uptimeMillis());
		// The listener gets the device id first, which is -1 for a press from
		// ControllerServiceImpl.
		listener.onMouseMove(deviceId, button, event);
		return true;
	}

	@Override
	public void setAutoGameGuide(boolean auto) {
		autoGameGuide = auto;
	}

	@Override
	public void setEnable(boolean enable) {
		enabled = enable;
	}

	@Override
	public void setEnableFullScreenMode(boolean enable) {
		fullScreenMode = enable;
	}

	@Override
	public void setAutoDriverCheck(boolean check) {
		autoDriverCheck = check;
	}

	@Override
	public void handleUnityKey(int playerOrder, int keyCode, int pressed) {
		if (created && enabled) {
			// Unity keys have no Android device, so -1 is the device id; any pressed value other
			// than 0 counts as down.
			dispatchKey(playerOrder, -1, keyCode, pressed != 0 ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP);
		}
	}

	@Override
	public void handleUnityStick(float[] axes, int playerOrder) {
		if (!created || !enabled || axes == null || axes.length < 4) {
			return;
		}
		// Only the first four values are copied for the sticks; 7 values add an acc event, 10 add
		// acc and gyro.
		dispatchSticks(playerOrder, -1, Arrays.copyOf(axes, 4));
		if (axes.length >= 7 && accListener != null) {
			accListener.onControllerAccEvent(playerOrder, new AccEvent(playerOrder, axes[4], axes[5], axes[6]));
		}
		if (axes.length >= 10 && gyroListener != null) {
			gyroListener.onControllerGyroEvent(playerOrder, new GyroEvent(playerOrder, axes[7], axes[8], axes[9]));
		}
	}

	@Override
	public void updateUnityCursorState(boolean show) {
		if (cursorService != null) {
			cursorService.setVisible(show);
		}
	}

	@Override
	public void setTouchSimMode(int mode) {
		touchSimMode = mode;
	}

	/** The touch configuration is the Brisato app's; it opens for this game if installed. */
	@Override
	public void startTouchConfig() {
		// Resolves the action to an explicit intent; null means no installed app handles it.
		Intent intent = ControllerUtil.getActivityIntent(mContext, "com.brisato.ui.main");
		if (intent == null) {
			GlobalLog.w("touch config needs the Brisato app");
			return;
		}
		intent.putExtra("package", mContext.getPackageName());
		intent.putExtra("touchSimMode", touchSimMode);
		// Needed because mContext may be an application context, which cannot start an activity
		// inside an existing task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/** Tells the service listener again whether the service is reached. */
	@Override
	public void requestSdkState() {
		notifyReady(isServiceEnable());
	}

	@Override
	public void onInputDeviceAdded(int deviceId) {
		InputDevice device = InputDevice.getDevice(deviceId);
		// Only controllers are reported, and a new device is given its player number here.
		if (device == null || !isController(device.getSources())) {
			return;
		}
		if (stateListener != null) {
			stateListener.onControllerStateChanged(playerOrder(deviceId), 1, new ControllerDevice(deviceId, device.getName()));
		}
		if (autoGameGuide) {
			showGameGuide(false);
		}
	}

	@Override
	public void onInputDeviceRemoved(int deviceId) {
		// Only devices that already have a player number are reported, so a removal never assigns
		// one; the name in the notice is null.
		if (stateListener != null && players.contains(deviceId)) {
			stateListener.onControllerStateChanged(playerOrder(deviceId), 0, new ControllerDevice(deviceId, null));
		}
	}

	@Override
	public void onInputDeviceChanged(int deviceId) {
	}
}
