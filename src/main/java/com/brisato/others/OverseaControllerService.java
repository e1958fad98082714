/*
 * Contract for a per-context controller that adds billing, ads, more-games, free coins and quit to
 * ControllerService, with results delivered through the callbacks set by setPayCallback and
 * setAdListener.
 */
package com.brisato.others;

import com.brisato.lib.controller.ControllerService;

public interface OverseaControllerService extends ControllerService {
	/**
	 * 显示更多游戏
	 */
	public void showMoreGame();

	/**
	 * 执行支付代码
	 */
	public void doBilling(int paymentCode);

	/**
	 * 显示广告
	 */
	public void showsAd(int ADType);

	/**
	 * 显示广告
	 */
	public void showBanner();

	/**
	 * 根据位置显示广告
	 */
	public void showBanner(int position);

	/**
	 * 关闭广告
	 */
	public void closeBanner();

	/**
	 * 显示免费金币
	 */
	public void showFreeCoin();

	/**
	 * 支付回调
	 */
	public void setPayCallback(OverseaPayManager.PaymentCallback mCallBack);

	/**
	 * 广告回调
	 */
	public void setAdListener(ADManager.ADListener listener);

	/**
	 * 退出调用方法
	 */
	public void onQuit();
	
	public void onStart();
	
	/**
	 * The listener receives the int result of free-coin flows reported after resuming.
	 */
	public void onResume(ADManager.FreeResultListener freeListener);
	
	public void onPause();
	
	public void onStop();
}
