package com.cloud.sdk.facade;

/**
 * 是否有新邮件的回调
 */
final class MailVerifiedListener implements IMyCloud.OnVerifiedListener {

    @Override
    public void onVerified(boolean value) {
        // Forwards the new-mail flag to native code unchanged.
        JNIApi.hasNewMail(value);
    }
}
