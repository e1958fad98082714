/*
 * Runs the cocos2d-x game screen: it loads the native game library when the class loads and
 * returns the latest constructed instance through AD(). It exposes ad, banner, more-games and quit
 * actions that forward straight to the inherited mControllerService. A Back key press calls onQuit
 * and is consumed; other keys go to the superclass.
 */
package com.weldabex.mo.brisato;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brisato.lib.controller.StickSimService;
import com.brisato.others.ADManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MotoXX extends Cocos2dxActivity {
	
	/**
	 * Runs once when the class is first loaded, before any instance exists. The name resolves to
	 * libcocos2dcpp.so.
	 */
	static
	{
		//加载C++库
		System.loadLibrary("cocos2dcpp");
	}
	
	int ishaveUpdate;
	public static MotoXX ad=null;
	public MotoXX()
	{
	
		// Set in the constructor, so it points to the latest constructed instance even before
		// onCreate, and no destroy step here clears it.
		ad=this;

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
	
		super.onCreate(savedInstanceState);
		 
		new StickSimService.StickSimConfig(0,1,1,500);		 
		 
	}
	
	//检测软件是否需要更新
	public  int isUpdate()
	{
		// Always reports no update.
		return 0;
	}
	
	//升级游戏
	public void UpdateGame()
	{
	}

	@SuppressLint("NewApi")
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests 5/6/5 RGB bits with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	 public static Object AD()
	  {
	    return ad;
	  }
	
	public void beginAD()
	{
		
	}
	//游戏暂停时候
	public void pauseAD()
	{
		// None of these ad methods check for null, so they need the inherited service to be set
		// when they are called.
		mControllerService.showsAd(ADManager.AD_PAUSE);
	}
	//成功通过关卡
	public void passlevelAD()
	{
		mControllerService.showsAd(ADManager.AD_PASSLEVEL);
	}
	//退出游戏
	public void exitAD()
	{
		mControllerService.onQuit();
	}
	//BANNER广告
	public void bannerAD()
	{
		mControllerService.showBanner(ADManager.MIDDLE_BUTTOM);
	}
	//取消BANNER广告
	public void exitbannerAD()
	{
		mControllerService.closeBanner();
	}
	
	//自定义广告
	public void customAD()
	{
		mControllerService.showsAd(ADManager.AD_CUSTOM);
	}
	
	//更多游戏
	public void moregame()
	{
		mControllerService.showMoreGame();
	}
	
    @Override
    protected void onResume() {
    	
        super.onResume();

    }

    @Override
    protected void onPause() {
    	
        super.onPause();

    }

    @Override
    protected void onDestroy() {
    	
        super.onDestroy();

    }

    @Override
    protected void onStart() {
        
    	super.onStart();

    }

    @Override
    protected void onStop() {
    	
        super.onStop();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	
    	// Only a Back key press is handled here; every other key event goes on to the superclass,
    	// which hands controller keys to the controller service.
    	boolean backHandled=false;
    	
    			if ((event.getKeyCode()==KeyEvent.KEYCODE_BACK)&&(event.getAction()==KeyEvent.ACTION_DOWN))    
    			{    				
    				 // Only the key-down is handled here; the matching key-up still goes to the
    				 // superclass.
    				 mControllerService.onQuit();
    				 backHandled=true;
    			}    			
    			
    	if (backHandled)
    	{
    		return true;
    	}
    		
		return super.dispatchKeyEvent(event);
		
    }
}
