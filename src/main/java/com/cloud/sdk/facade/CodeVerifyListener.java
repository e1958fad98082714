/*
 * Passes the code-verification result from the cloud to native code.
 */
package com.cloud.sdk.facade;

class CodeVerifyListener implements IMyCloud.OnVerifiedListener {
	@Override
	public void onVerified(boolean succeed) {
		JNIApi.onVerifyCode(succeed);
	}
}
