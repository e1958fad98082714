/*
 * Keeps the private flag and a data listener until the facade reports completion. It then requests
 * the user data through the cloud object, and the listener receives the reply.
 */
package com.cloud.sdk.facade;

class ReadyUserDataListener implements Facade.ICompleteListener {

    final IvyCloud cloud;
    final boolean isPrivate;
    final IMyCloud.OnDataLoadedListener listener;

    ReadyUserDataListener(IvyCloud ivyCloud, boolean isPrivate, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = ivyCloud;
        this.isPrivate = isPrivate;
        this.listener = listener;
    }

    @Override
    public void success() {
        this.cloud.requestUserData(this.isPrivate, this.listener);
    }
}
