package com.cloud.sdk.facade;

/**
 * code 验证结果回调
 */
final class CodeVerifyListener implements IMyCloud.OnVerifiedListener {

    @Override
    public void onVerified(boolean value) {
        // Forwards the code verification result to native code unchanged.
        JNIApi.onVerifyCode(value);
    }
}
