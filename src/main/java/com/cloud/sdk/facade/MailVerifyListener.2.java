package com.cloud.sdk.facade;

/**
 * 邮箱验证结果回调
 */
final class MailVerifyListener implements IMyCloud.OnVerifiedListener {

    @Override
    public void onVerified(boolean value) {
        // Forwards the mail verification result to native code unchanged.
        JNIApi.onVerifyMail(value);
    }
}
