package com.brisato.lib.controller;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A game's access to the controllers while registered and enabled.
 */
public interface ControllerService {

	interface OnControllerSeviceListener {
		/** Whether register() reached the controller service. */
		void onControllerServiceReady(boolean result);
	}

	void setKeyListener(OnKeyListener listener);

	void setSimpleStickListener(OnSimpleStickListener listener);

	void setStickListener(OnStickListener listener);

	void setStateListener(OnStateListener listener);

	void setControllerServiceListener(OnControllerSeviceListener listener);

	void setAccListener(OnAccListener listener);

	void setGyroListener(OnGyroListener listener);

	void setMouseListener(OnMouseListener listener);

	/** The handler on which the listeners are told of the service state. */
	void setHandler(Handler handler);

	boolean isServiceEnable();

	/**
	 * Registers with the context given to the constructor.
	 */
	void register() throws ControllerServiceException;

	void register(Context context) throws ControllerServiceException;

	void unregister();

	CursorService getCursorService();

	void handleFullScreenMode();

	boolean hasDeviceConnected();

	void showGameGuide(boolean forceShow);

	/**
	 * True when a key listener received the event; false when not registered, disabled or not a
	 * controller key.
	 */
	boolean handleExternalInput(KeyEvent event);

	/**
	 * True when a stick or mouse listener received the event.
	 */
	boolean handleExternalInput(MotionEvent event);

	void setAutoGameGuide(boolean auto);

	void setEnable(boolean enable);

	void setEnableFullScreenMode(boolean enable);

	void setAutoDriverCheck(boolean check);

	/** A key from Unity's HID input: pressed 1 is a key down, 0 a key up. */
	void handleUnityKey(int playerOrder, int keyCode, int pressed);

	/** Axes from Unity's HID input: lx, ly, rx, ry, then optionally acc x, y, z and gyro x, y, z. */
	void handleUnityStick(float[] axes, int playerOrder);

	void updateUnityCursorState(boolean show);

	void setTouchSimMode(int mode);

	void startTouchConfig();

	void requestSdkState();
}
