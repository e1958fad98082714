/*
 * Keeps a data listener until the facade reports completion, then asks the cloud object for the
 * millisecond time through it.
 */
package com.cloud.sdk.facade;

class ReadyMSecTimeListener implements Facade.ICompleteListener {

    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;

    ReadyMSecTimeListener(IvyCloud ivyCloud, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = ivyCloud;
        this.listener = listener;
    }

    @Override
    public void success() {
        this.cloud.requestMSecTime(this.listener);
    }
}
