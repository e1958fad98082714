/*
 * Passes controller, mouse and payment events from the controller service and the payment service
 * to native code, on top of the service lifecycle that OverseaControllerActivity runs. onCreate
 * lets the superclass build mControllerService first. It then records the static instance, makes
 * this object every listener, registers with the payment service and installs a mouse listener
 * that forwards positions to native code. Key presses, stick changes and payment updates are
 * native methods, and most other callbacks are empty. onPause and onResume disable and enable the
 * service and switch the keep-screen-on flag; onResume also registers with the payment service
 * again.
 */
package cn.valritia.brisato;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.brisato.lib.controller.AccEvent;
import com.brisato.lib.controller.CombKeyService;
import com.brisato.lib.controller.ControllerDevice;
import com.brisato.lib.controller.ControllerKeyEvent;
import com.brisato.lib.controller.ControllerService;
import com.brisato.lib.controller.ControllerServiceException;
import com.brisato.lib.controller.GyroEvent;
import com.brisato.lib.controller.MouseEvent;
import com.brisato.lib.controller.OnAccListener;
import com.brisato.lib.controller.OnGyroListener;
import com.brisato.lib.controller.OnKeyListener;
import com.brisato.lib.controller.OnMouseListener;
import com.brisato.lib.controller.OnSimpleStickListener;
import com.brisato.lib.controller.OnStateListener;
import com.brisato.lib.controller.OnStickListener;
import com.brisato.lib.controller.StickEvent;
import com.brisato.payment.BrisatoPayment;
import com.brisato.payment.BrisatoPaymentService;
import com.brisato.payment.OnPaymentResultListener;
import com.brisato.payment.PaymentOrder;

public abstract class JniBrisatoActivity extends OverseaControllerActivity implements CombKeyService.OnCombKeyListener, ControllerService.OnControllerSeviceListener, OnAccListener, OnGyroListener, OnKeyListener, OnSimpleStickListener, OnStateListener, OnStickListener, OnPaymentResultListener {
	private static final String TAG = "ControllerActivity";
	/**
	 * Holds the value from the latest setScreenOnMode call and starts true. The superclass onPause
	 * calls setScreenOnMode(false) whenever the service exists, so it is false by the time this
	 * class's onPause reads it.
	 */
	private boolean isScreenOn;
	private boolean isServiceEnable;
	private BrisatoPaymentService brisatoPaymentService;
	/**
	 * Latest mouse position, written by the mouse listener set in onCreate before each
	 * JavaCallWithPosition call.
	 */
	public float gunX,gunY;
	/**
	 * Set in onCreate to the latest created instance and cleared when that one is destroyed; static
	 * helpers and unLock read it, so it is null while no such instance lives.
	 */
	private static JniBrisatoActivity me;
	private static int count = 1;
	
	public JniBrisatoActivity(){
		this.isScreenOn = true;
		this.isServiceEnable = false;
		this.gunX = 0;
		this.gunY = 0;
	}
	
	 /**
	  * Returns the latest created instance as a plain Object, or null before any onCreate has run
	  * and after that instance is destroyed.
	  */
	 public static Object AD()
	  {
	    return me;
	  }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first: the superclass builds mControllerService here, and the calls below use
		// it without a null check.
		super.onCreate(savedInstanceState);
		
		me = this;
		mControllerService.setHandler(new Handler());
		mControllerService.setAutoGameGuide(true);
		// Sets the key, stick, state, service, acc and gyro listeners to this object and registers
		// again, this time passing the activity.
		initBrisatoService();
		
		 // The same fetch and registration runs again in every onResume, which replaces this
		 // reference.
		 this.brisatoPaymentService = BrisatoPayment.getPaymentService();
		 this.brisatoPaymentService.registerService(this);
 
		 // Set after initBrisatoService. Each move stores the coordinates and then passes those
		 // same two values to native code.
		 mControllerService.setMouseListener(new OnMouseListener()
		    {
		      @Override
		      public void onMouseMove(int mouseDeviceId, int button, MouseEvent event)
		      {
		        JniBrisatoActivity.this.gunX = event.x;
		        JniBrisatoActivity.this.gunY = event.y;
		        JniBrisatoActivity.this.JavaCallWithPosition(JniBrisatoActivity.this.gunX,JniBrisatoActivity.this.gunY);
		      }
		    });
	}

	@Override
	public native void onControllerKeyDown(int playerOrder, int keyCode, ControllerKeyEvent event);

	@Override
	public void onControllerServiceReady(boolean isSucc) {
	}

	/**
	 * A ControllerServiceException is only printed, so the listeners stay set even when
	 * registration fails.
	 */
	protected void initBrisatoService() {
		mControllerService.setKeyListener(this);
		mControllerService.setStickListener(this);
		mControllerService.setSimpleStickListener(this);
		mControllerService.setStateListener(this);
		mControllerService.setControllerServiceListener(this);
		mControllerService.setAccListener(this);
		mControllerService.setGyroListener(this);
		
		try {
			mControllerService.register(this);
		} catch (ControllerServiceException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mControllerService != null){
			mControllerService.unregister();
		}
		// The static is cleared only while it still points here, so destroying an older instance
		// leaves a newer one reachable.
		if(me == this){
			me = null;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mControllerService != null){
			// Disabled while paused; onResume enables it again.
			mControllerService.setEnable(false);
		}
		if(isScreenOn)
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	protected void onResume() {
		// When a device is connected, the superclass resume calls setScreenOnMode(true), which
		// sets isScreenOn before the check below.
		super.onResume();
		this.brisatoPaymentService = BrisatoPayment.getPaymentService();
		this.brisatoPaymentService.registerService(this);
		if(mControllerService != null){
			mControllerService.setEnable(true);
		}
		if(isScreenOn)
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
	@Override
	protected void setScreenOnMode(boolean holdScreenOn){
		// setFlags with the flag as both value and mask turns it on and leaves other window flags
		// alone. The result is kept in isScreenOn for onPause and onResume.
		if(holdScreenOn)
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		isScreenOn = holdScreenOn;
	}

	@Override
	public native void onControllerKeyUp(int playerOrder, int keycode, ControllerKeyEvent event);

	@Override
	public void onControllerStateChanged(int playerOrder, int state, ControllerDevice device) {
	}

	@Override
	public void onBluetoothStateChanged(int state) {
	}

	@Override
	public native void onLeftStickChanged(int playerOrder, float degree, float amplitude);

	@Override
	public native void onRightStickChanged(int playerOrder, float degree, float amplitude);

	@Override
	public void onControllerStickEvent(int playerOrder, StickEvent event) {
	}

	@Override
	public boolean isControllerServiceEnable() {
		// True only when the service exists and reports itself enabled.
		return super.isControllerServiceEnable();
	}

	@Override
	public ControllerService getControllerService() {
		return mControllerService;
	}

	@Override
	public void onControllerAccEvent(int playerOrder, AccEvent event) {	
	}

	@Override
	public void onControllerGyroEvent(int playerOrder, GyroEvent event) {
	}	
	
	/** NibirSDK - payment entry point; the order is not processed here and 1 is always returned. 
	 * @param paymentProduct payment order product. 
	 * */
	public static int startPaymentProcess(PaymentOrder paymentProduct){
		return 1;
	}
	
	/** NibirSDK - callback from payment, handled in native code. 
	 * @param token transaction id of the payment order. 
	 * @param state state of the payment.
	 * @param paymentOrder information of the payment order. 
	 * */
	@Override
	public native void onPaymentStateUpdate(String token, int state, PaymentOrder paymentOrder);
	/**
	 * Receives each mouse position from the listener installed in onCreate.
	 */
	public native void JavaCallWithPosition(float X,float Y);
	
	/**
	 * Builds a fixed order and starts payment through the static instance, so it fails with a
	 * NullPointerException if no instance has been created or the latest one is destroyed.
	 */
	public int unLock(){
	     PaymentOrder order = new PaymentOrder();
	     order.setProductName("dasdw");
	     order.setPaymentPrice(60.0D);
	     order.setProductId("123");
	     order.setPaymentOriginPrice(10.0D);
	     Log.e("Pay", "Success");
	     return me.brisatoPaymentService.startPaymentProcess(order, me);
	}
	
	public static void showArrow(boolean show)
	  {
	  }
	 /**
	  * Returns false in every case, whatever the static instance or its service holds.
	  */
	 public static boolean isUserPad()
	  {
	    if (me != null) {
	      if (me.mControllerService != null) {
	      }
	    }
	    return false;
	  }
	
	@Override
	public void onCombKeyEventStart(String token, int playerOrder,
			CombKeyService.CombKey key) {
	}

	@Override
	public void onCombKeyEventOver(String token, int playerOrder,
			CombKeyService.CombKey key) {
	}	
}
