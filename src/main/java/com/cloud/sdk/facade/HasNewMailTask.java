/*
 * Waits for the completion callback, then calls the cloud's requestHasNewMail with the stored
 * yes/no listener.
 */
package com.cloud.sdk.facade;

class HasNewMailTask implements Facade.ICompleteListener {
    final IvyCloud cloud;
    final IMyCloud.OnVerifiedListener listener;
    HasNewMailTask(IvyCloud cloud, IMyCloud.OnVerifiedListener listener) {
        this.cloud = cloud;
        this.listener = listener;
    }
    @Override
    public void success() {
        cloud.requestHasNewMail(listener);
    }
}
