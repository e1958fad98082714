/*
 * Routes Android input and lifecycle events into an OverseaControllerService and receives its
 * events back through listener callbacks. buildBrisatoService runs from onCreate. It gets the
 * service, makes this object the key, simple-stick, state and service listener, and registers only
 * when the service is not yet enabled. Key and generic motion events go to the service first, and
 * only the ones it does not consume reach normal dispatch. Start, resume, pause and stop are
 * forwarded, with resume and pause also switching the keep-screen-on flag. Ad rewards go to native
 * code.
 */
package cn.valritia.brisato;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.brisato.lib.controller.ControllerDevice;
import com.brisato.lib.controller.ControllerKeyEvent;
import com.brisato.lib.controller.ControllerService;
import com.brisato.lib.controller.ControllerServiceException;
import com.brisato.lib.controller.OnKeyListener;
import com.brisato.lib.controller.OnSimpleStickListener;
import com.brisato.lib.controller.OnStateListener;
import com.brisato.others.ADManager;
import com.brisato.others.OverseaController;
import com.brisato.others.OverseaControllerService;
import com.cloud.sdk.facade.JNIApi;

/**
 * Owns the controller service: it creates it in onCreate, passes lifecycle calls to it, and
 * unregisters and releases it and sets it to null in onDestroy.
 */
public class OverseaControllerActivity extends Activity implements ControllerService.OnControllerSeviceListener, OnKeyListener, OnSimpleStickListener, OnStateListener, ADManager.FreeResultListener {
	/**
	 * Null before onCreate and after onDestroy. Every method here that dereferences it, except
	 * buildBrisatoService, checks for null first: hasDeviceConnected then throws, and the other
	 * methods do nothing.
	 */
	protected OverseaControllerService mControllerService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildBrisatoService();
	}
	
	void buildBrisatoService(){
		mControllerService = OverseaController.getControllerService(this);
		mControllerService.setKeyListener(this);
		mControllerService.setSimpleStickListener(this);
		mControllerService.setStateListener(this);
		mControllerService.setControllerServiceListener(this);
		mControllerService.setHandler(new Handler());

		// Registers only when the service does not report itself enabled. A
		// ControllerServiceException is printed and ignored, so the activity carries on without
		// registration.
		if(mControllerService != null && !mControllerService.isServiceEnable()){
		try {
			mControllerService.register();
		} catch (ControllerServiceException e) {
			e.printStackTrace();
		}
	}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mControllerService != null){
			mControllerService.unregister();
			OverseaController.releaseControllerService(this);
			// Nulling the field makes every later lifecycle call and dispatch skip the service.
			mControllerService = null;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mControllerService != null){
			mControllerService.onPause();
			// Calls the overridable setScreenOnMode, so a subclass override also runs here. The
			// flag is cleared only when the service exists.
			setScreenOnMode(false);
		}
	}
	
	public void startCursorMode(int resId){
		if(mControllerService != null && mControllerService.getCursorService() != null){
			mControllerService.getCursorService().createCursor(resId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(mControllerService != null){
			mControllerService.onResume(this);
			mControllerService.handleFullScreenMode();
			
			// Keeps the screen on only while a controller is connected; otherwise the flag stays
			// as onPause left it.
			if(mControllerService.hasDeviceConnected()){
				setScreenOnMode(true);
			}
		}
	}
	
	public void showGameGuide(boolean forceShow){
		if(mControllerService != null){
			mControllerService.showGameGuide(forceShow);
		}
	}
		
	/**
	 * Unlike the other helpers, this throws when the service is null instead of returning a
	 * default.
	 */
	public boolean hasDeviceConnected() throws ControllerServiceException{
		if(mControllerService == null){
			throw new ControllerServiceException("Controller Service is not connected to driver, please install your driver first and wait for connection build");
		}
		return mControllerService.hasDeviceConnected();
	}

	public void setArrowResId(int res_id){
		if(mControllerService != null && mControllerService.getCursorService() != null){
			mControllerService.getCursorService().setCursorResource(res_id);
		}
	}
	
	protected void setScreenOnMode(boolean holdScreenOn){
		if(holdScreenOn)
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	public void onControllerKeyDown(int playerOrder, int keyCode, ControllerKeyEvent event){
	}

	@Override
	public void onControllerKeyUp(int playerOrder, int keycode, ControllerKeyEvent event){
	}

	@Override
	public void onControllerStateChanged(int playerOrder, int state, ControllerDevice device) {
	}

	@Override
	public void onBluetoothStateChanged(int state) {
	}

	@Override
	public void onLeftStickChanged(int playerOrder, float degree, float amplitude) {
	}

	@Override
	public void onRightStickChanged(int playerOrder, float degree, float amplitude) {
	}
	
	public boolean isControllerServiceEnable() {
		return mControllerService != null && mControllerService.isServiceEnable();
	}

	public ControllerService getControllerService() {
		return mControllerService;
	}

	@Override
	public void onControllerServiceReady(boolean result) {
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// An event the service consumes (handleExternalInput returns true) never reaches the
		// views; anything else follows normal dispatch.
		if(mControllerService != null && mControllerService.handleExternalInput(event)){
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * dispatchGenericMotionEvent exists from API level 12, which is the level this annotation
	 * declares.
	 */
	@TargetApi(12)
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		if(mControllerService != null && mControllerService.handleExternalInput(ev)){
			return true;
		}
		return super.dispatchGenericMotionEvent(ev);
	}
  
	@Override
	protected void onStart()
	  {
	    super.onStart();
	    if (mControllerService != null) {
	      mControllerService.onStart();
	    }
	  }
	
	@Override
	protected void onStop()
	  {
	    super.onStop();
	    if (mControllerService != null) {
	      mControllerService.onStop();
	    }
	  }
	  
	@Override
	public void onResult(int gold) {
		// The reward amount from the ad manager goes unchanged to native code.
		JNIApi.onFreeCoin(gold);
	}
}
