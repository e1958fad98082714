/*
 * Connects an activity to the controller service for its whole lifecycle: onCreate gets the
 * service, makes the activity its key listener and registers it, onResume and onPause switch it on
 * and off, and onDestroy unregisters and releases it. Key and motion events pass through the
 * service first, so controller input it consumes never reaches the normal activity dispatch.
 */
package com.brisato.lib.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * An activity whose controller keys reach its own OnKeyListener methods.
 */
public class SimpleControllerActivity extends Activity implements OnKeyListener {
	private ControllerService controllerService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controllerService = Controller.getControllerService(this);
		controllerService.setKeyListener(this);
		try {
			// A failed registration is only logged; the service stays set, so the later lifecycle
			// and dispatch calls still reach it.
			controllerService.register(this);
		} catch (ControllerServiceException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (controllerService != null) {
			controllerService.setEnable(true);
			controllerService.handleFullScreenMode();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (controllerService != null) {
			controllerService.setEnable(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (controllerService != null) {
			controllerService.unregister();
			Controller.releaseControllerService(this);
			// Cleared so that the null checks in the dispatch methods and lifecycle calls skip the
			// released service.
			controllerService = null;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (controllerService != null && controllerService.handleExternalInput(event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		if (controllerService != null && controllerService.handleExternalInput(event)) {
			return true;
		}
		return super.dispatchGenericMotionEvent(event);
	}

	@Override
	public void onControllerKeyDown(int playerOrder, int keyCode, ControllerKeyEvent event) {
	}

	@Override
	public void onControllerKeyUp(int playerOrder, int keyCode, ControllerKeyEvent event) {
	}
}
