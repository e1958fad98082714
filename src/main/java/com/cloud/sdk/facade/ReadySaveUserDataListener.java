/*
 * Keeps the data string, the private flag and a submit listener until the facade reports
 * completion. It then passes all three to the cloud's saveUserData call.
 */
package com.cloud.sdk.facade;

class ReadySaveUserDataListener implements Facade.ICompleteListener {

    final IvyCloud cloud;
    final String data;
    final boolean isPrivate;
    final IMyCloud.OnSubmitListener listener;

    ReadySaveUserDataListener(IvyCloud ivyCloud, String data, boolean isPrivate, IMyCloud.OnSubmitListener listener) {
        this.cloud = ivyCloud;
        this.data = data;
        this.isPrivate = isPrivate;
        this.listener = listener;
    }

    @Override
    public void success() {
        this.cloud.saveUserData(this.data, this.isPrivate, this.listener);
    }
}
