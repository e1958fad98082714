/*
 * Holds an account and a listener until the completion callback succeeds, then passes both to the
 * cloud's signInCloud.
 */
package com.cloud.sdk.facade;

class SignInTask implements Facade.ICompleteListener {
    final IvyCloud cloud;
    final String account;
    final IMyCloud.OnDataLoadedListener listener;
    SignInTask(IvyCloud cloud, String account, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = cloud;
        this.account = account;
        this.listener = listener;
    }
    @Override
    public void success() {
        cloud.signInCloud(account, listener);
    }
}
