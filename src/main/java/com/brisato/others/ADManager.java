/*
 * Base ad manager whose lifecycle, banner, interstitial, more-games and free-coin methods all do
 * nothing, so a caller holding this type gets silent no-ops unless a subclass overrides them. It
 * keeps the context and the registered ad listener for subclasses to use.
 */
package com.brisato.others;

import android.content.Context;

public class ADManager {
	protected Context mContext;
	protected ADListener mADListener;
	public static final int AD_PAUSE = 0;
	public static final int AD_PASSLEVEL = 1;
	public static final int AD_EXIT = 2;
	public static final int AD_CUSTOM = 3;
	public static final int MIDDLE_BUTTOM = 0;
	public static final int MIDDLE_MIDDLE = 1;
	public static final int MIDDLE_TOP = 2;
	/**
	 * Banner positions continue after MIDDLE_TOP, so LEFT_BUTTOM is 3 and RIGHT_TOP is 8, giving
	 * nine distinct values 0 to 8 for showBanner(int).
	 */
	public static final int LEFT_BUTTOM = MIDDLE_TOP + 1;
	public static final int LEFT_MIDDLE = MIDDLE_TOP + 2;
	public static final int LEFT_TOP = MIDDLE_TOP + 3;
	public static final int RIGHT_BUTTOM = MIDDLE_TOP + 4;
	public static final int RIGHT_MIDDLE = MIDDLE_TOP + 5;
	public static final int RIGHT_TOP = MIDDLE_TOP + 6;

	public static interface ADListener {
		public void onAdShow(Object... args);

		public void onAdClick(Object... args);

		public void onAdHide(Object... args);

		public void onAdFailed(Object... args);
	}

	/**
	 * Receives the int result of a free-coin flow; FacadeAdManager hands it the value from its own
	 * onResult.
	 */
	public static interface FreeResultListener {
		public void onResult(int gold);
	}

	public ADManager(Context context) {
		mContext = context;
	}

	public void showMoreGame() {

	}

	public void onCreate() {
	}

	public void onDestory() {
	}

	public void onPause() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onResume() {
	}

	public void onResume(FreeResultListener mListener) {

	}

	public void onQuit() {

	}

	public void showsAd(int type) {

	}

	public void showBanner() {
	}

	public void showBanner(int position) {
	}

	public void closeBanner() {
	}

	public void showFreeCoin() {
	}

	public void setADListener(ADListener mADListener) {
		this.mADListener = mADListener;
	}

}
