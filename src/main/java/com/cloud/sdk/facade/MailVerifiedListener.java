/*
 * Forwards whether the mail check found new mail to native code.
 */
package com.cloud.sdk.facade;

class MailVerifiedListener implements IMyCloud.OnVerifiedListener {
	@Override
	public void onVerified(boolean found) {
		JNIApi.hasNewMail(found);
	}
}
