/*
 * Keeps a code and a verification listener until the facade reports completion, then asks the
 * cloud object to verify the code.
 */
package com.cloud.sdk.facade;

class ReadyVerifyListener implements Facade.ICompleteListener {

    final IvyCloud cloud;
    final String code;
    final IMyCloud.OnVerifiedListener listener;

    ReadyVerifyListener(IvyCloud ivyCloud, String code, IMyCloud.OnVerifiedListener listener) {
        this.cloud = ivyCloud;
        this.code = code;
        this.listener = listener;
    }

    @Override
    public void success() {
        this.cloud.verifyCode(this.code, this.listener);
    }
}
