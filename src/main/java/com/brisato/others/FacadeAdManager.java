/*
 * Forwards ADManager calls to the ad SDK object from Facade.Instance(), mapping this package's int
 * ad types and banner positions to IAd modes and positions. Lifecycle and interstitial calls reach
 * the SDK only when the context is an Activity. SDK ad events return through adListener to the
 * ADListener set on the base class, and free-coin results return through onResult to the listener
 * stored by onResume(FreeResultListener).
 */
package com.brisato.others;

import android.app.Activity;
import android.content.Context;

import com.cloud.sdk.facade.Facade;
import com.h.ivycloud.ad.IAd;
import com.h.ivycloud.ad.IAdListener;
import com.h.a.z.u.free.IFreeResultListener;

public final class FacadeAdManager extends ADManager implements
		IFreeResultListener {
	private Facade facade;
	/**
	 * Set only by onResume(FreeResultListener); while it is null, onResult drops results.
	 */
	private FreeResultListener freeResultListener;

	public FacadeAdManager(Context context) {
		super(context);
		facade = Facade.Instance();
	}

	@Override
	public void showMoreGame() {
		super.showMoreGame();
		if (null != facade) {
			facade.showMoreGame();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (mContext instanceof Activity) {
			facade.onCreate((Activity) mContext);
		}
	}

	@Override
	public void onDestory() {
		super.onDestory();
		if (mContext instanceof Activity) {
			facade.onDestroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mContext instanceof Activity) {
			facade.onPause();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mContext instanceof Activity) {
			facade.onStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mContext instanceof Activity) {
			facade.onStop();
		}
	}

	public void onResume() {
		super.onResume();
		if (mContext instanceof Activity) {
			// Passing this registers onResult as the SDK's free-result callback; this overload
			// leaves freeResultListener as it was, so an earlier listener keeps receiving results.
			facade.onResume((Activity) mContext, this);
		}
	}

	public void onResume(FreeResultListener mListener) {
		super.onResume();
		// Stored before the SDK call, so a result delivered from within that call already finds
		// it.
		freeResultListener = mListener;
		if (mContext instanceof Activity) {
			facade.onResume((Activity) mContext, this);
		}
	}

	public void onQuit() {
		super.onQuit();
		if (null != facade) {
			if (mContext instanceof Activity) {
				facade.onQuit();
			}
		}
	}

	public void showsAd(int type) {
		super.showsAd(type);
		if (mContext instanceof Activity) {
			if (null != facade) {
				// Each of the four AD_ types maps to an interstitial at a matching position; any
				// other value shows nothing.
				switch (type) {
				case ADManager.AD_PAUSE:
					facade.showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_PAUSE,
							adListener);
					break;
				case ADManager.AD_PASSLEVEL:
					facade.showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_PASSLEVEL,
							adListener);
					break;
				case ADManager.AD_EXIT:
					facade.showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_EXIT,
							adListener);
					break;
				case ADManager.AD_CUSTOM:
					facade.showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_CUSTOM,
							adListener);
					break;
				default:
					break;
				}
			}
		}
	}

	public void showBanner() {
		super.showBanner();
		if (null != facade) {
			facade.showAd(IAd.AD_MODE.BANNER, IAd.AD_POS.MIDDLE_BOTTOM, adListener);
		}
	}

	public void showBanner(int position) {
		super.showBanner(position);
		if (null != facade) {
			// The default matches the no-argument showBanner, so an unknown position such as 9 or
			// -1 falls back to middle bottom.
			IAd.AD_POS pos = IAd.AD_POS.MIDDLE_BOTTOM;
			switch (position) {
			case MIDDLE_BUTTOM:
				pos = IAd.AD_POS.MIDDLE_BOTTOM;
				break;
			case MIDDLE_MIDDLE:
				pos = IAd.AD_POS.MIDDLE_MIDDLE;
				break;
			case MIDDLE_TOP:
				pos = IAd.AD_POS.MIDDLE_TOP;
				break;
			case LEFT_BUTTOM:
				pos = IAd.AD_POS.LEFT_BOTTOM;
				break;
			case LEFT_MIDDLE:
				pos = IAd.AD_POS.LEFT_MIDDLE;
				break;
			case LEFT_TOP:
				pos = IAd.AD_POS.LEFT_TOP;
				break;
			case RIGHT_BUTTOM:
				pos = IAd.AD_POS.RIGHT_BOTTOM;
				break;
			case RIGHT_MIDDLE:
				pos = IAd.AD_POS.RIGHT_MIDDLE;
				break;
			case RIGHT_TOP:
				pos = IAd.AD_POS.RIGHT_TOP;
				break;
			default:
				pos = IAd.AD_POS.MIDDLE_BOTTOM;
				break;
			}
			facade.showAd(IAd.AD_MODE.BANNER, pos, adListener);
		}
	}

	public void closeBanner() {
		super.closeBanner();
		if (null != facade) {
			facade.closeBanner();
		}
	}

	/**
	 * Field initializers run right after super() and before the constructor body, so this relay
	 * exists before any showAd call receives it; each event is forwarded only if an ADListener is
	 * set.
	 */
	private IAdListener adListener = new IAdListener() {

		@Override
		public void onAdShow(Object... args) {
			if (null != mADListener) {
				mADListener.onAdShow(args);
			}
		}

		@Override
		public void onAdClick(Object... args) {
			if (null != mADListener) {
				mADListener.onAdClick(args);
			}

		}

		@Override
		public void onAdHide(Object... args) {
			if (null != mADListener) {
				mADListener.onAdHide(args);
			}
		}

		@Override
		public void onAdFailed(Object... args) {
			if (null != mADListener) {
				mADListener.onAdFailed(args);
			}
		}
	};

	@Override
	public void onResult(int result) {
		if (null != freeResultListener) {
			freeResultListener.onResult(result);
		}
	}

	@Override
	public void showFreeCoin() {
		super.showFreeCoin();
		if (null != facade) {
			facade.showFreeCoin();
		}
	}
}
