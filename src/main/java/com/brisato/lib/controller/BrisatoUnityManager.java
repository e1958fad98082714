/*
 * Bridges a controller service and a Unity scene in both directions. onCreate registers static
 * listeners on UnityControllerHelper. Each listener turns an incoming key, stick, accelerometer,
 * gyro, mouse or spec event into a UnityPlayer.UnitySendMessage call, with the event's
 * getUnityMessage() as the payload, aimed at the game object named by the AppConfig instance. The
 * other static methods are called from Unity and forward to the service from
 * UnityControllerHelper.getControllerService(), doing nothing while that returns null. Lifecycle
 * calls pass straight through to the helper.
 */
package com.brisato.lib.controller;

import android.content.Context;
import android.util.Log;

import com.brisato.lib.spec.BrainEvent;
import com.brisato.lib.spec.GestureEvent;
import com.brisato.lib.spec.PoseEvent;
import com.brisato.lib.utils.AppConfig;
import com.unity3d.player.UnityPlayer;

public class BrisatoUnityManager {
	
	/**
	 * Listeners read gameObjectName from this at send time, so it names the Unity object that
	 * receives every message; onCreate assigns it again after the helper has been created.
	 */
	static AppConfig sdkInfo = AppConfig.getInstance();
	
	private static OnKeyListener keyListener = new OnKeyListener() {

		@Override
		public void onControllerKeyUp(int playerOrder, int keyCode,
				ControllerKeyEvent event) {
			// Null events are dropped before getUnityMessage() could be called on them; every
			// listener below keeps the same guard.
			if(event==null)return;
			UnityPlayer.UnitySendMessage(sdkInfo.gameObjectName,
					"onControllerKeyUp",event.getUnityMessage());
		}

		@Override
		public void onControllerKeyDown(int playerOrder, int keyCode,
				ControllerKeyEvent event) {
			if(event==null)return;
			UnityPlayer.UnitySendMessage(sdkInfo.gameObjectName,
					"onControllerKeyDown",event.getUnityMessage());
		}
	};

	private static OnStickListener stickListener = new OnStickListener() {
		
		@Override
		public void onControllerStickEvent(int playerOrder, StickEvent event) {
			if(event==null)return;
			UnityPlayer.UnitySendMessage(sdkInfo.gameObjectName,
					"onControllerStickEvent",event.getUnityMessage());			
		}
	};

	/**
	 * Only logs whether the service became ready; the result changes no state here.
	 */
	private static ControllerService.OnControllerSeviceListener controllerServiceListener = new ControllerService.OnControllerSeviceListener() {

		@Override
		public void onControllerServiceReady(boolean result) {
			if (result){
				Log.v("BRISATO","Wow! Hello Brisato");
			}else{
				Log.v("BRISATO","Opps!");
			}
		}
	};
	/**
	 * Handed to setSdkStateListener in onCreate; its class declares no members.
	 */
	private static  SdkStateHolder sdkStateListener = new SdkStateHolder(); 
	
	private static OnAccListener accListener = new OnAccListener() {

		@Override
		public void onControllerAccEvent(int playerOrder, AccEvent event) {
			if(event==null)return;
			UnityPlayer.UnitySendMessage(sdkInfo.gameObjectName,
					"onControllerAccEvent",event.getUnityMessage());	
		}
	};

	private static OnGyroListener gyroListener = new OnGyroListener() {

		@Override
		public void onControllerGyroEvent(int playerOrder, GyroEvent event) {
			if(event==null)return;
			UnityPlayer.UnitySendMessage(sdkInfo.gameObjectName,
					"onControllerGyroEvent",event.getUnityMessage());	
		}
	};
	/**
	 * Spec events are routed by runtime type to onBrain, onGesture or onPose; any other BaseEvent
	 * subtype is dropped without a message.
	 */
	private static OnSpecEventListener specEventListener = new OnSpecEventListener() {

		@Override
		public void onRevSpecEvent(BaseEvent event) {
			if (event != null) {
				if (event instanceof BrainEvent) {
					UnityPlayer.UnitySendMessage(sdkInfo.gameObjectName,
							"onBrain", event.getUnityMessage());
				}else if(event instanceof GestureEvent){
					UnityPlayer.UnitySendMessage(sdkInfo.gameObjectName,
							"onGesture", event.getUnityMessage());
				}else if(event instanceof PoseEvent){
					UnityPlayer.UnitySendMessage(sdkInfo.gameObjectName,
							"onPose", event.getUnityMessage());
					
				}
			}
		}
	};

	private static OnMouseListener mouseListener = new OnMouseListener() {

		@Override
		public void onMouseMove(int mouseDeviceId, int button,
				MouseEvent event) {
			if (event != null) {
				UnityPlayer.UnitySendMessage(sdkInfo.gameObjectName,
						"onMouseMove", event.getUnityMessage());
			}
		}
	};

	/**
	 * playerOrder and keyCode are passed through with a fixed third argument of 1; hidId is not used.
	 */
	public static void HIDKeyEvent(int playerOrder,int keyCode, String hidId){
		if (UnityControllerHelper.getControllerService() != null) {
			UnityControllerHelper.getControllerService().handleUnityKey(playerOrder, keyCode, 1);
		} 	
	}
	/**
	 * axes is forwarded unchanged with a fixed second argument of 1; playerOrder and hidId are not used.
	 */
	public static void HIDMotionEvent(int playerOrder,float[] axes,String hidId){
		if (UnityControllerHelper.getControllerService() != null) {
			UnityControllerHelper.getControllerService().handleUnityStick(axes, 1);
		} 
	}

	/**
	 * All listeners are set before UnityControllerHelper.onCreate runs; the Unity-callable methods
	 * below stay no-ops until getControllerService() returns non-null.
	 */
	public static void onCreate(Context activity) {
		UnityControllerHelper.setControllerServiceListener(controllerServiceListener);
		UnityControllerHelper.setKeyListener(keyListener);
		UnityControllerHelper.setStickListener(stickListener);
		UnityControllerHelper.setAccListener(accListener);
		UnityControllerHelper.setGyroListener(gyroListener);
		UnityControllerHelper.setMouseListener(mouseListener);
		UnityControllerHelper.setSdkStateListener(sdkStateListener);
		UnityControllerHelper.setSpecEventListener(specEventListener);
		UnityControllerHelper.onCreate(activity);	
		sdkInfo = AppConfig.getInstance();
	}

	public static void onKillProcess() {
		// The listeners set in onCreate are not cleared here.
		UnityControllerHelper.onDestory();
	}

	public static void updateCursorState(boolean show) {
		if (UnityControllerHelper.getControllerService() != null) {
			UnityControllerHelper.getControllerService().updateUnityCursorState(show);
		}
	}
	/**
	 * Only acts when the service is a ControllerServiceImpl; other implementations make this a
	 * no-op. Button code 4 is passed with playerOrder.
	 */
	public static void exeMouseRight(int playerOrder) {
		ControllerService service=UnityControllerHelper.getControllerService();
		if (service != null && service instanceof ControllerServiceImpl) {
			((ControllerServiceImpl)service).performMouseButton(playerOrder, 4);
		}
	}

	public static void exeMouseLeft(int x,int y, int button) {
		ControllerService service=UnityControllerHelper.getControllerService();
		// As with exeMouseRight, only a ControllerServiceImpl receives the call; x, y and button
		// pass through unchanged.
		if (service != null && service instanceof ControllerServiceImpl) {
			((ControllerServiceImpl)service).performMouseLeft(x, y, button);
		}
	}

	public static void switchGameMode(int mode) {
		if (UnityControllerHelper.getControllerService() != null) {
			// mode is passed unchanged, with no range check at this level.
			UnityControllerHelper.getControllerService().setTouchSimMode(mode);
		}

	}

	public static void startTouchSimConfig() {
		if(UnityControllerHelper.getControllerService()!=null){
			UnityControllerHelper.getControllerService().startTouchConfig();
		}
	}

	public static void requestSdkState() {
		if(UnityControllerHelper.getControllerService()!=null){
			UnityControllerHelper.getControllerService().requestSdkState();
		}
		
	}

	/**
	 * Unlike the Unity-facing calls above, onPause and onResume forward without a service null
	 * check.
	 */
	public static void onPause() {
		UnityControllerHelper.onPause();
	}
	public static void onResume() {
		UnityControllerHelper.onResume();
	}
}
