/*
 * Implements OverseaControllerService by delegating billing to a PayManagerImpl and ads to a
 * FacadeAdManager, both built in onCreate. Every public call is guarded by a null check, so a call
 * made before onCreate, after onDestory, or while ads are ruled out is silently ignored.
 */
package com.brisato.others;

import android.content.Context;

import com.brisato.lib.controller.BaseControllerService;

public final class OverseaControllerServiceImpl extends BaseControllerService implements
		OverseaControllerService {
	private OverseaPayManager payManager;
	/**
	 * Null when onCreate rules ads out, after onDestory, and before onCreate has run.
	 */
	private ADManager adManager;

	public OverseaControllerServiceImpl(Context context) {
		super(context);
	}

	@Override
	public void showsAd(int type) {
		if (null != adManager) {
			adManager.showsAd(type);
		}
	}

	@Override
	public void doBilling(int paymentCode) {
		if (null != payManager) {
			payManager.doBilling(paymentCode);
		}
	}

	@Override
	public void showMoreGame() {
		if (null != adManager) {
			adManager.showMoreGame();
		}
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		// ads are only set up when neither base-class flag rules them out
		if (!isLeaveSelf && !super.isAdDisabled()) {
			adManager = new FacadeAdManager(mContext);
			adManager.onCreate();
		}
		// Billing is set up whatever the ad flags say, and onDestory does not clear it.
		payManager = new PayManagerImpl();
	}

	public void onQuit() {
		super.onQuit();
		if (null != adManager) {
			adManager.onQuit();
		}
	}

	@Override
	protected void onDestory() {
		super.onDestory();
		if (null != adManager) {
			adManager.onDestory();
			// Clearing the reference turns later ad calls into no-ops instead of reaching a
			// destroyed manager.
			adManager = null;
		}
	}

	public void onStart() {
		super.onStart();
		if (null != adManager) {
			adManager.onStart();
		}
	}

	public void onStop() {
		super.onStop();
		if (null != adManager) {
			adManager.onStop();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != adManager) {
			adManager.onPause();
		}
	}

	public void onResume(ADManager.FreeResultListener listener) {
		super.onResume();
		if (null != adManager) {
			adManager.onResume(listener);
		}
	}

	public void setAdListener(ADManager.ADListener listener) {
		// A listener set before onCreate, or while ads are ruled out, is not kept, so call this
		// after creation.
		if (null != adManager) {
			adManager.setADListener(listener);
		}
	}

	@Override
	public void showBanner() {
		if (null != adManager) {
			adManager.showBanner();
		}
	}

	public void closeBanner() {
		if (null != adManager) {
			adManager.closeBanner();
		}
	}

	@Override
	public void setPayCallback(OverseaPayManager.PaymentCallback mCallBack) {
		// Likewise, a callback set before onCreate is dropped because payManager does not exist
		// yet.
		if (null != payManager) {
			payManager.setPaymentCallBack(mCallBack);
		}
	}

	@Override
	public void showFreeCoin() {
		if (null != adManager) {
			adManager.showFreeCoin();
		}
	}

	@Override
	public void showBanner(int position) {
		if (null != adManager) {
			adManager.showBanner(position);
		}
	}
}
