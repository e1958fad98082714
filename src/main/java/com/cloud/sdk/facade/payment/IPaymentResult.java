package com.cloud.sdk.facade.payment;

/**
 * Outcome of one purchase; the int is the pay index that was billed.
 */
public interface IPaymentResult {
	void onSuccess(int payIndex, Object... args);

	void onFailure(int payIndex, Object... args);

	void onCancel(int payIndex, Object... args);

	/**
	 * The method is spelled onTimesOut; implementations must keep that spelling to override it.
	 */
	void onTimesOut(int payIndex, Object... args);
}
