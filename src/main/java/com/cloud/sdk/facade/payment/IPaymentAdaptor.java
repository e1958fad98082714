package com.cloud.sdk.facade.payment;

import android.app.Activity;

import org.json.JSONObject;

/**
 * One billing channel; the Facade installs one and forwards billing and lifecycle calls to it.
 */
public interface IPaymentAdaptor {
	boolean onCreate(Activity activity, JSONObject config);

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	boolean onQuit();

	boolean moreGame();

	boolean isMusicOn();

	int getType();

	/**
	 * payIndex is the same index later reported back through IPaymentResult.
	 */
	void doBilling(int payIndex, int payAmount, String orderInfo);

	boolean isBillingSupported();

	boolean isBillingPurchased(int payIndex);

	JSONObject getPaymentInfo();

	void setCallback(IPaymentResult callback);

	IPaymentResult getCallback();
}
