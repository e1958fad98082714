/*
 * Passes the mail-verification outcome to native code as onVerifyMail.
 */
package com.cloud.sdk.facade;

class MailVerifyListener implements IMyCloud.OnVerifiedListener {
	@Override
	public void onVerified(boolean succeed) {
		JNIApi.onVerifyMail(succeed);
	}
}
