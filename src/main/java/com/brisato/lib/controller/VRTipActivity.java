/*
 * Shows the same tip text side by side in the two halves of the screen and closes itself after a
 * delay. The text (a resource id or a string), the delay and a close key come from intent extras.
 * A Handler message 0, sent at the end of onCreate, finishes the activity when it fires. A
 * ControllerService is registered in onCreate, gets the first chance at every key and generic
 * motion event, is enabled and disabled in onResume and onPause, and is released in onDestroy.
 */
package com.brisato.lib.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * VR提示界面，左右分屏显示提示文字，延时后自动关闭
 * 
 */
public class VRTipActivity extends Activity {
	
	private TextView leftTextView;
	private TextView rightTextView;
	private ControllerService controllerService;
	private float marginScale = 0.005f;

	/**
	 * Stays -1 unless the intent supplies it; dispatchKeyEvent acts on it only when it is
	 * positive.
	 */
	int closeKey=-1;

	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 0 finishes the activity; removeMessages then drops any queued copies of
			// whichever code arrived.
			if (msg.what==0) {
				VRTipActivity.this.finish();
			}
			removeMessages(msg.what);
		}
	};
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		// The service sees each generic motion event first; a true return consumes it, and the
		// activity's own dispatch is skipped.
		if(controllerService!=null){
			if(controllerService.handleExternalInput(ev)){
				return true;
			}
		}
		return super.dispatchGenericMotionEvent(ev);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		if(controllerService!=null){
			if(controllerService.handleExternalInput(ev)){
				return true;
			}
		}
		// Back or the close key finishes early only on the down action and only when a positive
		// close key was passed; otherwise the key falls through to the default dispatch.
		if(ev.getKeyCode()==KeyEvent.KEYCODE_BACK||ev.getKeyCode()==closeKey){
			if(ev.getAction()==KeyEvent.ACTION_DOWN&&closeKey>0){
				Log.w("app","brisato kill app");
				// The pending auto-close is cancelled so finish is not triggered twice.
				handler.removeMessages(0);
				// Result 101 marks a close-key exit, while the timed finish sets no result.
				setResult(101);
				finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(ev);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		linearLayout.setLayoutParams(params);
		//左布局
		RelativeLayout layLeft= new RelativeLayout(this);
		// Weight 1 on both halves, since the right half copies these params, splits the width
		// equally.
		LinearLayout.LayoutParams layleftparms=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
		layLeft.setLayoutParams(layleftparms);
		
		leftTextView = new TextView(VRTipActivity.this);
		RelativeLayout.LayoutParams textViewLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewLayoutParams.setMargins(0, 200, 0, 0);
		textViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		leftTextView.setLayoutParams(textViewLayoutParams);
		leftTextView.setTextColor(Color.WHITE);
		leftTextView.setTextSize(14);
		leftTextView.setBackgroundColor(Color.BLACK);
		leftTextView.setPadding(15, 10, 15, 10);
		
		layLeft.addView(leftTextView);
		linearLayout.addView(layLeft);
		//右布局
		RelativeLayout layRight= new RelativeLayout(this);
		layRight.setLayoutParams(new LinearLayout.LayoutParams(layleftparms));
		
		rightTextView = new TextView(VRTipActivity.this);
		// Reusing the same params object places both texts at the same spot within their halves.
		rightTextView.setLayoutParams(textViewLayoutParams);
		rightTextView.setTextColor(Color.WHITE);
		rightTextView.setBackgroundColor(Color.BLACK);
		rightTextView.setTextSize(14);
		rightTextView.setPadding(15, 10, 15, 10);
		
		layRight.addView(rightTextView);
		linearLayout.addView(layRight);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		//根据xdpi设置左右布局间距
		//左布局
		LinearLayout.LayoutParams leftParms = (LinearLayout.LayoutParams)layLeft.getLayoutParams();
		//右布局
		LinearLayout.LayoutParams rightParms = (LinearLayout.LayoutParams)layRight.getLayoutParams();
		
		// Gap between the halves, per side: for example xdpi 320 and density 2 give
		// 320*2*0.005+0.5 = 3.7, which the cast truncates to 3 pixels.
		leftParms.rightMargin = (int) (metrics.xdpi * metrics.density*marginScale+0.5f);
		rightParms.leftMargin = (int) (metrics.xdpi * metrics.density*marginScale+0.5f);
		
		setContentView(linearLayout);
		
		Intent intent = getIntent();
		int resId = intent.getIntExtra("textResId", -1);
		String tipStr = intent.getStringExtra("textStr");
		long delay=intent.getLongExtra("delay", 1500);
		closeKey=intent.getIntExtra("closeKey", -1);
		// A positive resource id wins over the string extra; with neither, both views stay empty.
		if(resId>0){
			leftTextView.setText(resId);
			rightTextView.setText(resId);
		}else{
			if(tipStr!=null){
				leftTextView.setText(tipStr);
				rightTextView.setText(tipStr);
			}
		}
		// Shorter delays, including zero or negative extras, are raised to 1500 ms, so the tip
		// always shows for at least that long.
		if (delay<1500){
			delay=1500;
		}

		// Settings are applied before register(this); if registration throws, the error is only
		// printed and the activity still closes on its timer.
		controllerService = Controller.getControllerService(this);
		controllerService.setEnableFullScreenMode(true);
		controllerService.setAutoDriverCheck(false);
		controllerService.setAutoGameGuide(false);
		controllerService.setKeyListener(new OnKeyListener() {
			@Override
			public void onControllerKeyUp(int playerId, int keyCode, ControllerKeyEvent event) {
			}
			@Override
			public void onControllerKeyDown(int playerId, int keyCode, ControllerKeyEvent event) {
				if(keyCode==closeKey){
					Log.w("app","brisato kill app");
					handler.removeMessages(0);
					setResult(101);
					finish();
				}
			}
		});
		try {
			controllerService.register(this);
		} catch (ControllerServiceException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessageDelayed(0, delay);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The service is unregistered before it is released, and the field is nulled so the
		// dispatch methods stop forwarding to it.
		if (controllerService != null) {
			controllerService.unregister();
			Controller.releaseControllerService(this);
			controllerService = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (controllerService != null) {
			// Controller input is disabled while paused and re-enabled in onResume, together with
			// the keep-screen-on flag.
			controllerService.setEnable(false);
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (controllerService != null) {
			controllerService.setEnable(true);
			controllerService.handleFullScreenMode();
		}
	}

		
}
