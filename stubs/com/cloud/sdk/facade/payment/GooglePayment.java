/*
 * Stand-in for the Google Play billing adaptor that the payment config (raw/pt) names (the billing
 * service is not rebuilt). It cannot charge: every purchase answers unpaid, as a failure, through
 * the callback on the UI thread. Only a test's own call to answerNext may make it answer otherwise.
 */
package com.cloud.sdk.facade.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class GooglePayment implements IPaymentAdaptor {

	public static final int FAILURE = 0, CANCEL = 1, PAID = 2;
	private static int nextAnswer = FAILURE;

	private JSONObject config;
	private IPaymentResult callback;
	private final Set<Integer> purchased = new HashSet<Integer>();

	/** For tests: how the next purchase answers (FAILURE, CANCEL or PAID); later ones fail again. */
	public static synchronized void answerNext(int answer) {
		nextAnswer = answer;
	}

	private static synchronized int takeAnswer() {
		int answer = nextAnswer;
		nextAnswer = FAILURE;
		return answer;
	}

	public boolean onCreate(Activity activity, JSONObject config) {
		this.config = config;
		return true;
	}

	public void onStart() { }

	public void onResume() { }

	public void onPause() { }

	public void onStop() { }

	public void onDestroy() { }

	public boolean onQuit() {
		return false;
	}

	public boolean moreGame() {
		return false;
	}

	public boolean isMusicOn() {
		return true;
	}

	public int getType() {
		return 1;
	}

	public void doBilling(final int payIndex, int payAmount, String orderInfo) {
		final int answer = takeAnswer();
		System.out.println("Billing " + payIndex + ": " + (answer == PAID ? "paid" : answer == CANCEL ? "cancelled" : "not paid"));
		new Handler(Looper.getMainLooper()).post(() -> {
			if (answer == PAID)
				purchased.add(payIndex);
			if (callback == null)
				return;
			if (answer == PAID)
				callback.onSuccess(payIndex);
			else if (answer == CANCEL)
				callback.onCancel(payIndex);
			else
				callback.onFailure(payIndex, "billing service unavailable");
		});
	}

	public boolean isBillingSupported() {
		return true;
	}

	public boolean isBillingPurchased(int payIndex) {
		return purchased.contains(payIndex);
	}

	public JSONObject getPaymentInfo() {
		return config;
	}

	public void setCallback(IPaymentResult callback) {
		this.callback = callback;
	}

	public IPaymentResult getCallback() {
		return callback;
	}
}
